/*
 * Fetches remote settings (ad config, country, server list, connection guide flag) over HTTP and
 * stores the results in ConfigStore. Each fetch starts its request from a coroutine and handles
 * the reply in a callback, dropping empty or unparsable replies without touching stored values.
 * The server list is parsed with Gson, the rest through parseJsonResult. initialize fires all four
 * fetches without waiting on any.
 */
package app.network

import app.ads.config.AdConfigLoader
import app.net.response.ApiClient
import app.settings.ConfigStore
import app.util.base.NetworkState
import app.util.base.ResultParameterizedType
import com.zennolix.security.http.entity.EntityServerList
import com.zennolix.security.http.entity.ResultData
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * 服务器 API 客户端
 */
object ServerApi : ApiClient() {

    data class JSONResult(
        val code: Int,
        val msg: String,
        val json: JSONObject?,
        val jsonArray: JSONArray?
    )

    /**
     * Returns null for null, empty or non-JSON input so callers can bail out with one elvis;
     * absent fields become 0, an empty string or null.
     */
    private fun parseJsonResult(result: String?): JSONResult? {
        if (result == null || result.isEmpty()) return null
        return try {
            val obj = JSONObject(result)
            JSONResult(
                code = obj.optInt(""),
                msg = obj.optString(""),
                json = obj.optJSONObject(""),
                jsonArray = obj.optJSONArray("")
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Missing keys yield an empty string, so callers compare against "" instead of checking null.
     */
    private fun JSONObject.optStringField(key: String): String {
        return optString(key, "") ?: ""
    }

    // ===== Ads config =====

    fun fetchFirstItem() {
        GlobalScope.launch {
            okhttpGetAsync(buildUrl(adsPath), null) { success, code, result ->
                if (result.isNullOrEmpty()) {
                    return@okhttpGetAsync
                }
                val apiResult = parseJsonResult(result) ?: return@okhttpGetAsync
                val dataArray = apiResult.jsonArray
                if (dataArray == null || dataArray.length() <= 0) {
                    return@okhttpGetAsync
                }
                // Only the first element is kept, stored as its JSON text.
                val dataItem = dataArray[0].toString()
                ConfigStore.instanceLazy.value.setAdsConfig(dataItem)
                // Cleared after the write so the next load reads the new config.
                AdConfigLoader.INSTANCE.clearCache()
            }
        }
    }

    // ===== Country =====

    fun fetchCountry() {
        // Offline, the request is skipped and the stored country code stays unchanged.
        if (!NetworkState.getInstance().isConnected()) {
            return
        }
        GlobalScope.launch {
            okhttpPostAsync(buildUrlWithQuery(infoPath), null, "") { success, code, result ->
                val apiResult = parseJsonResult(result) ?: return@okhttpPostAsync
                val jsonObj = apiResult.json ?: return@okhttpPostAsync
                val countryInfo = jsonObj.optJSONArray("country")
                if (countryInfo == null || countryInfo.length() < 2) {
                    return@okhttpPostAsync
                }
                // Index 1 holds the code, hence the length check; ["x", "DE"] stores "DE", a
                // one-element array stores nothing.
                val country = countryInfo.optString(1, "")
                if (country.isEmpty()) {
                    return@okhttpPostAsync
                }
                ConfigStore.instanceLazy.value.setCountryCode(country)
            }
        }
    }

    // ===== Server list =====

    fun loadServerList(fromLocal: Boolean, action: (boolean: Boolean, entity: EntityServerList?) -> Unit) {
        // When fromLocal is false a parsable cached list is handed to action synchronously on the
        // calling thread with no request; otherwise the network path below runs.
        if (!fromLocal) {
            val localJson = ConfigStore.instanceLazy.value.readServerList()
            if (!localJson.isNullOrEmpty()) {
                val type: Type = ResultParameterizedType(EntityServerList::class.java)
                val resultData: ResultData<EntityServerList>? = try {
                    Gson().fromJson(localJson, type)
                } catch (e: Exception) {
                    null
                }
                if (resultData != null) {
                    action.invoke(true, resultData.body)
                    return
                }
            }
        }

        GlobalScope.launch {
            okhttpGetAsync(buildUrl(serverPath), null) { success, code, result ->
                val type: Type = ResultParameterizedType(EntityServerList::class.java)
                val resultData: ResultData<EntityServerList>? = if (result.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        Gson().fromJson(result, type)
                    } catch (e: Exception) {
                        null
                    }
                }
                // Results reach action on the main thread; the raw reply is cached only on success
                // with a parsed body, so a bad reply never overwrites a good cache.
                runOnMainThread {
                    if (success && resultData != null) {
                        ConfigStore.instanceLazy.value.writeServerList(result)
                        action.invoke(true, resultData.body)
                    } else {
                        action.invoke(false, null)
                    }
                }
            }
        }
    }

    // ===== Guide =====

    fun fetchGuide() {
        GlobalScope.launch {
            okhttpGetAsync(buildUrl(settingsPath), null) { success, code, result ->
                val apiResult = parseJsonResult(result) ?: return@okhttpGetAsync
                val resultJson = apiResult.json ?: return@okhttpGetAsync
                val guideConnect = resultJson.optStringField("guide_connect")
                // Any non-empty guide_connect enables the permit; a missing or empty field
                // disables it.
                ConfigStore.instanceLazy.value.setConnectDiaPermit(guideConnect != "")
            }
        }
    }

    // ===== Batch refresh =====

    fun initialize() {
        fetchCountry()

        // True forces a network fetch; with the no-op callback the only effect is refreshing the
        // cached list.
        loadServerList(true) { _, _ -> }

        fetchGuide()

        fetchFirstItem()
    }
}
