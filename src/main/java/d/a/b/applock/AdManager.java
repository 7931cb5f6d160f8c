/*
 * Holds at most one loaded ad unit and reacts to the callbacks of the anonymous BaseAd listener,
 * which update the shared flags (loading, impressed, hasError) and the cachedAd reference. When a
 * load arrives while cacheRequested is set, or when release is called, the held ad is handed to
 * AdCacheManager under the "connect_ad" key and the reference is cleared. A close callback posts
 * an EventWrap with code 4098 on the default EventBus, but only while needsReload is set.
 */
package d.a.b.applock;

import android.annotation.SuppressLint;

import com.zennolix.security.ads2.BaseAd;
import ads.base.AdUnit;
import ads.cache.AdCacheManager;
import app.util.base.EventWrap;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({ "LogNotTimber" })
public final class AdManager {
    public static final AdManagerCompanion companion;
    private static AtomicBoolean isInitialized;
    private static final String TAG = AdManager.class.getSimpleName();
    // The most recent ad delivered to onLoad, or null before any load and after releaseAd has
    // passed it to the cache.
    @Nullable
    private AdUnit cachedAd;
    private final BaseAd adListener;
    private AtomicBoolean adRequested;
    private AtomicBoolean cacheRequested;
    private final String cancelEventName;
    private boolean hasError;
    private final AtomicBoolean impressed;
    private AtomicBoolean loading;
    private long loadStartTime;
    private final int maxRetryCount;
    private boolean needsReload;
    private final String nullEventName;
    private final int retryIntervalSeconds;
    private final String showEventName;
    private AtomicBoolean showRequested;
    
    static {
        companion = new AdManagerCompanion();
        AdManager.isInitialized = new AtomicBoolean(false);
    }
    
    public AdManager() {
        this.maxRetryCount = 8;
        this.retryIntervalSeconds = 5;
        this.impressed = new AtomicBoolean(false);
        this.adRequested = new AtomicBoolean(false);
        this.showRequested = new AtomicBoolean(false);
        this.loading = new AtomicBoolean(false);
        this.cacheRequested = new AtomicBoolean(false);
        this.adListener = new BaseAd() {
            @Override
            public void onAdClicked() {
                companion.log("ConnectAd onAdClicked");
            }
            
            @Override
            public void onAdClosed() {
                companion.log("ConnectAd onAdClosed");
                if (needsReload) {
                    sendAdEvent();
                }
            }
            
            @Override
            public void onAdError(@NotNull final String error, final int code) {
                // An error ends the in-flight load just as onLoad does, so loading is cleared on
                // both outcomes and hasError records which one happened.
                loading.set(false);
                hasError = true;
                companion.log("ConnectAd onError " + error);
            }
            
            @Override
            public void onAdImpression() {
                companion.log("ConnectAd onImpression");
                impressed.set(true);
            }
            
            @Override
            public void onLoad(@NotNull final AdUnit ad, final boolean isCache) {
                loading.set(false);
                // A new ad overwrites any earlier one held here, and that earlier reference is
                // dropped without being cached.
                cachedAd = ad;
                companion.log("ConnectAd onAdLoaded " + ad + " isCache:" + isCache);
                if (cacheRequested.get()) {
                    companion.log("ConnectAd LogicDone, NeedToCache!!!!");
                    // This runs after cachedAd is assigned, so the ad just loaded is the one
                    // handed to the cache and cachedAd ends up null.
                    releaseAd();
                }
                // Load time in seconds
                final long elapsed = System.nanoTime() - loadStartTime;
                final long thousand = 1000;
                // Nanoseconds divided by 1000 three times give whole seconds, truncated:
                // 2,500,000,000 ns becomes 2.
                final long seconds = elapsed / thousand / thousand / thousand;
            }
        };
        this.showEventName = "ad_show";
        this.cancelEventName = "ad_cancel";
        this.nullEventName = "ad_null";
    }
    
    private final void releaseAd() {
        // Reading the field into a local gives one null check and one cacheAd call on the same
        // reference; a second call finds null and caches nothing.
        final AdUnit cachedAd = this.cachedAd;
        if (cachedAd != null) {
            AdCacheManager.INSTANCE.cacheAd("connect_ad", cachedAd);
        }
        this.cachedAd = null;
    }
    
    private final void sendAdEvent() {
        // The event carries code 4098 and no payload; subscribers filter on getWhat, and
        // AdViewModel reacts only to 4097.
        EventBus.getDefault().post(new EventWrap(4098, null));
    }
    
    public final void release() {
        this.releaseAd();
    }
    
    public static final class AdManagerCompanion
    {
        private AdManagerCompanion() {
        }
        
        private final void log(final String message) {}
    }
}
