/*
 * Holds one loaded ad's placement name, source configuration, creation time, lifetime and the
 * callbacks a loader attaches. Loaders chain the setters to register load, error, click,
 * impression and close callbacks, and ad implementations read them back through the getters.
 * Reading the click or impression callback also counts that event through the shared Companion.
 * Counting goes to AdsManager: one all-time counter per event kind, plus a placement counter when
 * the position is one of six known names. Expiry compares the time since construction against a
 * timeout that starts at 30 minutes and can only grow.
 */
package ads.base;

import com.zennolix.security.ads2.AdsManager;
import app.ads.config.AdConfigSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class of a loaded ad, holding its callbacks and its expiry.
 */
public abstract class AdUnit {

    /**
     * Shared, stateless helper that turns click and impression events into counter increments; the
     * click and impression getters call it.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Ad placement name.
     */
    @NotNull
    public final String position;

    /**
     * Source configuration of this ad.
     */
    @NotNull
    public final AdConfigSource config;

    /**
     * Time in millis when this ad was created.
     */
    public long loadTime;

    /**
     * Ad life-cycle timeout in milliseconds.
     */
    public long timeoutMillis;

    /**
     * Ad loading complete callback.
     */
    @Nullable
    public Function2<? super AdUnit, ? super Boolean, Unit> loadListener;

    /**
     * Ad loading error callback.
     * <p>
     * Ad loading error messages.
     */
    @Nullable
    public Function1<? super String, Unit> errorListener;

    /**
     * Run when the ad is clicked; setClickAction replaces it, and getClickAction counts a click
     * each time it is read.
     */
    @Nullable
    public Function0<Unit> clickAction;

    /**
     * Impression callback; each read through getImpressionAction also counts an impression.
     */
    @Nullable
    public Function0<Unit> impressionAction;

    /**
     * Close callback; unlike the click and impression getters, getCloseAction counts nothing.
     */
    @Nullable
    public Function0<Unit> closeAction;

    public AdUnit(@NotNull String position, @NotNull AdConfigSource config) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(config, "config");
        this.position = position;
        this.config = config;
        // isExpired measures age from this moment, when the wrapper object is constructed.
        this.loadTime = System.currentTimeMillis();
        // Default lifetime 30 × 60 × 1000 = 1,800,000 ms (30 minutes); updateTimeout may raise it
        // but never lower it.
        this.timeoutMillis = 30 * 60 * 1000L;
    }

    /**
     * Reports ad shown.
     */
    @Nullable
    public final Function0<Unit> getImpressionAction() {
        // Counts the impression before handing back the callback, so every call to this getter
        // adds to the counters, even when the callback is null.
        Companion.onAdImpression(position, this);
        return impressionAction;
    }

    /**
     * Reports ad clicked.
     */
    @Nullable
    public final Function0<Unit> getClickAction() {
        // Likewise counts a click on every call, whether or not a click callback is set.
        Companion.onAdClicked(position, this);
        return clickAction;
    }

    @Nullable
    public final Function0<Unit> getCloseAction() {
        return closeAction;
    }

    @Nullable
    public final Function1<String, Unit> getErrorListener() {
        return (Function1<String, Unit>) errorListener;
    }

    @Nullable
    public final Function2<AdUnit, Boolean, Unit> getLoadListener() {
        return (Function2<AdUnit, Boolean, Unit>) loadListener;
    }

    /**
     * Returns the current ad data source configuration.
     */
    @NotNull
    public final AdConfigSource getConfig() {
        return config;
    }

    /**
     * Whether the ad is older than its timeout.
     */
    public final boolean isExpired() {
        // Uses a strict comparison: with the default 1,800,000 ms timeout, an ad created at t=0 is
        // still valid at t=1,800,000 and expired at t=1,800,001.
        return System.currentTimeMillis() - loadTime > timeoutMillis;
    }

    /**
     * Setters return this, so a loader can chain all five registrations in one expression.
     */
    @NotNull
    public final AdUnit setClickAction(@NotNull Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        clickAction = action;
        return this;
    }

    @NotNull
    public final AdUnit setCloseAction(@NotNull Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        closeAction = action;
        return this;
    }

    @NotNull
    public final AdUnit setImpressionAction(@NotNull Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        impressionAction = action;
        return this;
    }

    @NotNull
    public final AdUnit setErrorListener(@NotNull Function1<? super String, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        errorListener = action;
        return this;
    }

    @NotNull
    public final AdUnit setLoadListener(@NotNull Function2<? super AdUnit, ? super Boolean, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        loadListener = action;
        return this;
    }

    /**
     * Only ever extends the timeout, never shortens it.
     */
    public final void updateTimeout(long timeoutMillis) {
        // Keeps the larger timeout. Starting from 1,800,000, a call with 600,000 is ignored and a
        // call with 3,600,000 takes effect; an equal value also returns early.
        if (timeoutMillis <= this.timeoutMillis) {
            return;
        }
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Ad data source name.
     */
    @NotNull
    public String getSourceName() {
        // Default name reported for the ad's source; subclasses may override it.
        return "Original";
    }

    public static final class Companion {

        public Companion() {
        }

        public final void onAdClicked(@NotNull String position, @NotNull AdUnit ad) {
            Intrinsics.checkNotNullParameter(position, "position");
            Intrinsics.checkNotNullParameter(ad, "ad");
            logEvent(position, "click");
        }

        public final void onAdImpression(@NotNull String position, @NotNull AdUnit ad) {
            Intrinsics.checkNotNullParameter(position, "position");
            Intrinsics.checkNotNullParameter(ad, "ad");
            logEvent(position, "impression");
        }

        /**
         * First increments the all-time counter for the event kind, then the placement counter. An
         * action other than click or impression changes nothing, since resolveEventName also
         * returns empty for it.
         */
        public final void logEvent(String position, String action) {
            if (Intrinsics.areEqual(action, "click")) {
                AdsManager.lazyInstance().getValue().incrementCount("click_ad_all_times");
            } else if (Intrinsics.areEqual(action, "impression")) {
                AdsManager.lazyInstance().getValue().incrementCount("show_ad_all_times");
            }

            String event = resolveEventName(position, action);
            // Empty means the position is not a tracked placement, so only the all-time counter
            // moved. Example: position connect_ad with action click increments click_ad_all_times,
            // then click_ad_connect.
            if (event.length() == 0) {
                return;
            }
            AdsManager.lazyInstance().getValue().incrementCount(event);
        }

        public final String resolveEventName(String position, String action) {
            // Starts empty so that unknown positions and unknown actions fall through to the empty
            // result.
            String event = "";
            // A switch on a String calls position.hashCode(), so a null position throws
            // NullPointerException here.
            switch (position) {
                case "connect_ad":
                    if (Intrinsics.areEqual(action, "click")) {
                        event = "click_ad_connect";
                    } else if (Intrinsics.areEqual(action, "impression")) {
                        event = "show_ad_connect";
                    }
                    break;
                case "result_back":
                    if (Intrinsics.areEqual(action, "click")) {
                        event = "click_ad_result_back";
                    } else if (Intrinsics.areEqual(action, "impression")) {
                        event = "show_ad_result_back";
                    }
                    break;
                case "result_native_ad":
                    if (Intrinsics.areEqual(action, "click")) {
                        event = "click_ad_result";
                    } else if (Intrinsics.areEqual(action, "impression")) {
                        event = "show_ad_result";
                    }
                    break;
                case "vpn_home":
                    if (Intrinsics.areEqual(action, "click")) {
                        event = "click_ad_main_native";
                    } else if (Intrinsics.areEqual(action, "impression")) {
                        event = "show_ad_main_native";
                    }
                    break;
                case "back_applock_ad":
                    if (Intrinsics.areEqual(action, "click")) {
                        event = "click_ad_main_back";
                    } else if (Intrinsics.areEqual(action, "impression")) {
                        event = "show_ad_main_back";
                    }
                    break;
                case "loading_ad":
                    if (Intrinsics.areEqual(action, "click")) {
                        event = "click_ad_loading";
                    } else if (Intrinsics.areEqual(action, "impression")) {
                        event = "show_ad_loading";
                    }
                    break;
            }
            return event;
        }
    }
}
