/*
 * Builds per-placement ad settings from a JSON config. loadSpace reads the stored config string
 * from ConfigStore, or decodes a Base64 string resource when none is stored, and parses it once
 * into cachedConfig. It then turns one named entry under "content" into an AdConfigSpace holding
 * show and click limits and a priority-ordered list of AdConfigSource entries. clearCache drops
 * the parsed JSON so the next loadSpace call reads and parses the source again. Both entry points
 * are synchronized on the singleton INSTANCE.
 */
package app.ads.config;

import android.util.Base64;

import com.zennolix.free.security.R;
import com.zennolix.security.App;

import app.settings.ConfigStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigLoader {
    @NotNull
    public static final AdConfigLoader INSTANCE = new AdConfigLoader();

    public static int lockKey = 1073741823;

    @Nullable
    public static JSONObject cachedConfig;

    /**
     * Only drops the parsed JSON; the next loadSpace call fetches the string from ConfigStore
     * again, so a newly saved config takes effect there.
     */
    public final synchronized void clearCache() {
        synchronized (Integer.valueOf(lockKey)) {
            cachedConfig = null;
        }
    }

    /**
     * Decodes Base64 that has no line breaks (NO_WRAP) and reads the bytes as UTF-8 text;
     * loadSpace uses it for the bundled fallback config.
     */
    public final String decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue(decodedBytes, "decode(input, Base64.NO_WRAP)");
        return new String(decodedBytes, Charsets.UTF_8);
    }


    /**
     * Returns null when no config text is available, the text isn't valid JSON, or the config has
     * no "content" object, no entry named space, or no "ad_sources" array; an empty array still
     * yields a space with an empty source list.
     */
    @Nullable
    public final synchronized AdConfigSpace loadSpace(@NotNull String space) {
        Intrinsics.checkNotNullParameter(space, "space");

        JSONObject adsConfig;
        synchronized (Integer.valueOf(lockKey)) {
            adsConfig = cachedConfig;
        }

        if (adsConfig == null) {
            String adsConfigStr = ConfigStore.Companion.getInstance().getAdsConfig();
            // An absent or empty stored string falls back to the Base64 config bundled as a string
            // resource.
            if (adsConfigStr == null || adsConfigStr.length() == 0) { //解密默认配置
                String defaultConfig = App.Companion.getIns().getString(R.string.config);
                Intrinsics.checkNotNullExpressionValue(defaultConfig, "App.ins.getString(R.string.config)");
                adsConfigStr = decodeBase64(defaultConfig);
            }

            // Reached when the decoded fallback is empty too.
            if (adsConfigStr == null || adsConfigStr.length() == 0) {
                return null;
            }

            // A parse failure returns null without caching, so each later call repeats the fetch
            // and parse.
            try {
                adsConfig = new JSONObject(adsConfigStr);
            } catch (Exception e) {
                return null;
            }
            cachedConfig = adsConfig;
        }


        // Config-wide limits default to 100 when the key is missing or not a number; the per-space
        // limits below default to 1000 instead.
        int allShowTimeLimits = adsConfig.optInt("ad_show_time", 100);
        int allClickTimeLimits = adsConfig.optInt("ad_click_time", 100);


        JSONObject contentObj = adsConfig.optJSONObject("content");

        if (contentObj == null) {
            return null;
        } else {
            JSONObject spaceConfig = contentObj.optJSONObject(space);
            if (spaceConfig == null) {
                return null;
            }

            int showTimeLimits = spaceConfig.optInt("ad_show_time", 1000);
            int clickTimeLimits = spaceConfig.optInt("ad_click_time", 1000);
            JSONArray sourceListJson = spaceConfig.optJSONArray("ad_sources");
            if (sourceListJson == null) {
                return null;
            } else {
                ArrayList<AdConfigSource> sourceList = new ArrayList<>();
                int length = sourceListJson.length();

                // Each element is parsed on its own: a JSONException, such as an element that
                // isn't an object, skips just that source and the loop goes on.
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject sourceJson = sourceListJson.getJSONObject(i);
                        boolean isEnabled = sourceJson.optBoolean("is_enable");
                        String sourceName = sourceJson.optString("source_name");
                        String adType = sourceJson.optString("ad_format");
                        int priority = sourceJson.optInt("ad_priority");
                        String adId = sourceJson.optString("placement_id");
                        // cache_time and adreq_timeout are given in seconds and stored in
                        // milliseconds: cache_time 30 gives 30000, a missing adreq_timeout gives
                        // 10 * 1000 = 10000, and a missing cache_time gives 0.
                        long expiredMillis = sourceJson.optLong("cache_time") * 1000;
                        long timeoutMillis = sourceJson.optLong("adreq_timeout", 10L) * 1000;
                        AdConfigNative nativeConfig = null;
                        JSONObject nativeControl = sourceJson.optJSONObject("native_control");
                        // Native display options exist only when native_control is present;
                        // otherwise the source carries a null nativeConfig. Unset flags read as
                        // false except cta_status, which defaults to true, and close_size defaults
                        // to 30.
                        if (nativeControl != null) {
                            int skipTime = nativeControl.optInt("skip_time");
                            float imageLoc = (float) nativeControl.optDouble("image_loc");
                            boolean autoSkip = nativeControl.optBoolean("auto_skip");
                            int closeSize = nativeControl.optInt("close_size", 30);
                            boolean iconStatus = nativeControl.optBoolean("icon_status");
                            boolean titleStatus = nativeControl.optBoolean("tit_status");
                            boolean descStatus = nativeControl.optBoolean("des_status");
                            boolean imageStatus = nativeControl.optBoolean("image_status");
                            boolean ctaStatus = nativeControl.optBoolean("cta_status", true);
                            nativeConfig = new AdConfigNative(imageLoc, autoSkip, skipTime, closeSize, iconStatus, titleStatus, descStatus, imageStatus, ctaStatus);
                        }

                        sourceList.add(new AdConfigSource(adId, sourceName, adType, priority, isEnabled, expiredMillis, timeoutMillis, nativeConfig));

                        //排序
                        if (sourceList.size() > 1) {
                            // Re-sorting after every add keeps the list in descending priority, so
                            // priorities 1, 5, 3 end as 5, 3, 1; the sort is stable, so equal
                            // priorities keep their config order.
                            CollectionsKt.sortWith(sourceList, new PriorityComparator<>());
                        }
                    } catch (JSONException jsonEx) {
                        String message = "parse adsConfig failed " + space + " " + jsonEx.getMessage();
                    }
                }


                // The result carries both the config-wide limits and this entry's own limits; the
                // source list is passed in without copying.
                return new AdConfigSpace(space, allShowTimeLimits, allClickTimeLimits, showTimeLimits, clickTimeLimits, sourceList);
            }
        }
    }

}
