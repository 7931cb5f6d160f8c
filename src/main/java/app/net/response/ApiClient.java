/*
 * Base for server calls. It builds endpoint URLs from a base URL, a relative path and a common
 * query of package name, version name and session ID, and it sends GET or POST requests through
 * NetworkClient. Each request gets a session-syncing callback. On an HTTP success, that callback
 * reads the ci response header and stores it as the session ID of ServerApi.INSTANCE, then passes
 * success, status code and decoded body to the caller's action. Failures reach the action as
 * false, with the status code (or -1 when no response exists) and a null body.
 */
package app.net.response;

import android.os.Handler;
import android.os.Looper;

import com.zennolix.security.App;

import app.network.NetworkClient;
import app.network.ServerApi;
import app.settings.ConfigStore;
import app.util.base.VersionHelper;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** HTTP 请求基类，负责拼接接口地址，并在请求成功后同步响应头中的会话 ID。 */
public abstract class ApiClient {

    @NotNull
    public static final Companion companion = new Companion(null);

    @NotNull
    public static final ArrayList<String> uploadDomains = CollectionsKt.arrayListOf("upload.example");

    @NotNull
    public static String primaryUploadDomain;

    static {
        // Runs before any instance exists. With an empty list, get(0) would throw here and
        // initialisation of the class would fail.
        Object obj = uploadDomains.get(0);
        Intrinsics.checkNotNullExpressionValue(obj, "uploadDomains[0]");
        primaryUploadDomain = (String) obj;
    }

    /**
     * Starts as a decimal string of the construction time in milliseconds, until setSessionId
     * replaces it. buildCommonQuery sends this value as ci.
     */
    @NotNull
    public String sessionId = String.valueOf(System.currentTimeMillis());

    /**
     * Relative endpoint paths, each ending in a slash. buildUrl joins them after the base URL and
     * a separating slash.
     */
    @NotNull
    public final String settingsPath = "ent/cf/settings/";

    @NotNull
    public final String versionsPath = "ent/cf/versions/";

    @NotNull
    public final String choicesPath = "ent/sr/cho/";

    @NotNull
    public final String connectPath = "ent/sr/conn/";

    @NotNull
    public final String serverPath = "ent/sr/ser/";

    @NotNull
    public final String adsPath = "ent/cf/ads/";

    @NotNull
    public final String infoPath = "ent/cf/oi/";

    /**
     * Computed once in the constructor, so each buildCommonQuery call reuses it instead of asking
     * App and VersionHelper again.
     */
    @NotNull
    public final String baseParams;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The system property "app.server.url" points the app at another server, e.g. one on this
         * machine.
         */
        @NotNull
        public final String getBaseUrl() {
            // The property is read on every call, so setting it later redirects all URLs built
            // afterwards.
            return System.getProperty("app.server.url", "https://server.example");
        }
    }

    public ApiClient() {
        // 国家代码为空时不做处理
        if (ConfigStore.Companion.getInstance().getCountryCode().length() == 0) {
        }
        // Requires App's instance to exist at construction. For example, package "a.b" and version
        // "1.0" give baseParams "p=a.b&vs=1.0".
        App app = App.Companion.getIns();
        this.baseParams = "p=" + app.getPackageName() + "&vs=" + VersionHelper.instance.getVersionName(app);
    }

    /**
     * Static entry that both session callbacks call with the ci header value, which can be null
     * when the header is absent.
     */
    public static final void updateSessionFromCallback(ApiClient apiClient, String next) {
        apiClient.updateSession(next);
    }

    @NotNull
    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(@NotNull String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    @NotNull
    public final String getAdsPath() {
        return this.adsPath;
    }

    @NotNull
    public final String getServerPath() {
        return this.serverPath;
    }

    @NotNull
    public final String getSettingsPath() {
        return this.settingsPath;
    }

    /**
     * The action receives (success, status code, body) from PostSessionUpdateCallback, on
     * whichever thread NetworkClient delivers the callback. runOnMainThread can move work to the
     * main thread.
     */
    public final void okhttpPostAsync(@NotNull String url, @Nullable HashMap<String, String> headers, @NotNull String jsonParams, @NotNull Function3<? super Boolean, ? super Integer, ? super String, Unit> action) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(jsonParams, "jsonParams");
        Intrinsics.checkNotNullParameter(action, "action");

        NetworkClient.getInstance().post(url, headers, jsonParams, new PostSessionUpdateCallback(action, this));
    }

    public final void okhttpGetAsync(@NotNull String url, @Nullable HashMap<String, String> headers, @NotNull Function3<? super Boolean, ? super Integer, ? super String, Unit> action) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(action, "action");
        // Same flow as the POST path but without a body. SessionUpdateCallback handles the reply
        // in the same way.
        NetworkClient.getInstance().get(url, headers, new SessionUpdateCallback(action, this));
    }

    /**
     * Default-argument bridge. Bit 2 of the mask means headers was omitted and becomes null. A
     * non-null handler is rejected.
     */
    public static void okhttpGetAsync$default(ApiClient apiClient, String url, HashMap headers, Function3 action, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: okhttpGetAsync");
        }
        // Only bit 2 is tested. For example, mask 6 also nulls headers, and its bit 4 has no
        // effect here.
        if ((mask & 2) != 0) {
            headers = null;
        }
        apiClient.okhttpGetAsync(url, headers, action);
    }

    @NotNull
    public final String getInfoPath() {
        return this.infoPath;
    }

    /**
     * Writes to ServerApi.INSTANCE, not to this instance. Null or unchanged values are ignored.
     */
    public final void updateSession(String next) {
        if (next != null) {
            ApiClient client = ServerApi.INSTANCE;
            // Writes only when the header differs. With current "a", header "b" stores "b", while
            // header "a" changes nothing.
            if (!Intrinsics.areEqual(next, client.getSessionId())) {
                client.setSessionId(next);
            }
        }
    }

    public final void runOnMainThread(@NotNull Function0<Unit> action) {
        // Equal loopers mean the caller is already on the main thread, so action runs
        // synchronously before this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.invoke();
        } else {
            // Otherwise a new Handler queues the action on the main looper, and it runs after this
            // method has returned.
            new Handler(Looper.getMainLooper()).post(() -> action.invoke());
        }
    }

    @NotNull
    public final String buildUrl(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return companion.getBaseUrl() + "/" + path;
    }

    @NotNull
    public final String buildUrlWithQuery(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Appends the common query after "?". A path that already holds a query would end up with
        // a second "?".
        return companion.getBaseUrl() + "/" + path + "?" + buildCommonQuery();
    }

    /**
     * The result has the form p=<package>&vs=<version>&ci=<session ID>, with no URL encoding of
     * any value.
     */
    public final String buildCommonQuery() {
        // Reads this instance's sessionId, while updateSession writes the one on ServerApi.INSTANCE.
        return this.baseParams + "&ci=" + this.sessionId;
    }
}
