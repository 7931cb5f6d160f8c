package ads.cache

import android.annotation.SuppressLint
import android.content.Context
import com.zennolix.security.ads2.AdsManager
import com.zennolix.security.ads2.BaseAd
import ads.base.AdUnit
import app.ads.config.AdConfigLoader
import app.ads.config.AdConfigSource
import app.ads.config.AdConfigSpace
import com.zennolix.security.App
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manages the caching, loading, and limiting of ads in the application.
 */
@SuppressLint("LogNotTimber")
object AdCacheManager {

    /**
     * A map holding lists of ads indexed by their position keys.
     */
    private val adCache = HashMap<String, ArrayList<AdUnit>>()

    /**
     * Log hook; currently a no-op.
     *
     * @param msg The message to log.
     * @param err Whether this is an error message.
     */
    fun log(msg: String, err: Boolean = false) {
    }


    /**
     * Adds an [AdUnit] to the cache based on its position key.
     *
     * @param pos The position key associated with the ad.
     * @param adUnit The ad to cache.
     */

    @Synchronized
    fun cacheAd(pos: String, adUnit: AdUnit) {
        // Each position keeps its list sorted by descending priority, so index 0 is always the
        // best candidate for popAd. The sort is stable, so equal priorities keep insertion order.
        // For example, [5, 3] plus a new 5 becomes [5 (old), 5 (new), 3].
        val cacheList = adCache.getOrPut(pos) { ArrayList() }
        cacheList.add(adUnit)
        Collections.sort(cacheList, AdPriorityComparator())
    }


    /**
     * Pops the highest priority ad from the cache for a given position.
     *
     * @param pos The position key to pop the ad from.
     * @return The highest priority [AdUnit] or null if none available.
     */
    @Synchronized
    fun popAd(pos: String): AdUnit? {
        val cacheList= adCache[pos] ?: return null

        var adUnit: AdUnit? = null
        do {
            if (cacheList.isEmpty()) {
                break
            }
            // Expired ads taken from the front are dropped for good, not put back. With [expired
            // 5, live 3], both are removed, the 3 is returned, and the list is left empty.
            val candidate = cacheList.removeAt(0)
            if (!candidate.isExpired()) {
                adUnit = candidate
                break
            }
        } while (true)
        log("${pos} Pop:${adUnit} Priority:${adUnit?.config?.priority} Remain:${adCache}")
        return adUnit
    }

    /**
     * Checks if there is a cached ad available for the given position key.
     *
     * @param pos The position key to check for cached ads.
     * @return True if a cached ad is available, false otherwise.
     */
    @Synchronized
    fun hasCachedAd(pos: String): Boolean {
        val cacheList = adCache[pos] ?: return false
        // Checking has a side effect: it purges expired ads from this position's list. A position
        // with no list, or with only expired ads, reports false.
        cacheList.removeAll { it.isExpired() }
        return cacheList.isNotEmpty()
    }


    /**
     * Checks if the ad request has exceeded the show or click count limits.
     *
     * @param adConfigSpace Configuration of the ad space.
     * @return True if within limits, false otherwise.
     */
    fun isWithinLimits(adConfigSpace: AdConfigSpace): Boolean {
        val adsManager = AdsManager.lazyInstance().value
        val adShowTimes = adsManager.getCount("show_ad_all_times")
        val adClickTimes = adsManager.getCount("click_ad_all_times")

        // Global totals are checked before per-space counts. With >=, a limit of 10 allows exactly
        // 10 shows, so the 11th request is refused.
        if (adShowTimes >= adConfigSpace.allShowTimeLimits || adClickTimes >= adConfigSpace.allClickTimeLimits) {
            log("checkLimitPermission TotalTimes ALL: allShowLimit: ${adConfigSpace.allShowTimeLimits} soFar: $adShowTimes ,allClickLimit: ${adConfigSpace.allClickTimeLimits} soFar: $adClickTimes")
            return false
        }

        // Destructuring takes the four list elements in order: show limit, click limit, show
        // count, click count.
        val (adShowLimit, adClickLimit, showCount, clickCount) = when (adConfigSpace.space) {
            "back_applock_ad" -> listOf(
                adConfigSpace.showTimeLimits,
                adConfigSpace.clickTimeLimits,
                adsManager.getCount("show_ad_main_back"),
                adsManager.getCount("click_ad_main_back")
            )
            "loading_ad" -> listOf(
                adConfigSpace.showTimeLimits,
                adConfigSpace.clickTimeLimits,
                adsManager.getCount("show_ad_loading"),
                adsManager.getCount("click_ad_loading")
            )
            "result_native_ad" -> listOf(
                adConfigSpace.showTimeLimits,
                adConfigSpace.clickTimeLimits,
                adsManager.getCount("show_ad_result"),
                adsManager.getCount("click_ad_result")
            )
            "vpn_home" -> listOf(
                adConfigSpace.showTimeLimits,
                adConfigSpace.clickTimeLimits,
                adsManager.getCount("show_ad_main_native"),
                adsManager.getCount("click_ad_main_native")
            )
            "connect_ad" -> listOf(
                adConfigSpace.showTimeLimits,
                adConfigSpace.clickTimeLimits,
                adsManager.getCount("show_ad_connect"),
                adsManager.getCount("click_ad_connect")
            )
            "result_back" -> listOf(
                adConfigSpace.showTimeLimits,
                adConfigSpace.clickTimeLimits,
                adsManager.getCount("show_ad_result_back"),
                adsManager.getCount("click_ad_result_back")
            )
            else -> return true
        }

        if (showCount >= adShowLimit || clickCount >= adClickLimit) {
            log("checkLimitPermission SpaceTimes ${adConfigSpace.space}: adShowLimit: $adShowLimit " + "soFar: $showCount ,adClickLimit: $adClickLimit soFar: $clickCount")
            return false
        }

        return true
    }

    /**
     * Logic for loading an ad based on a specific position and source list.
     *
     * @param context Application context.
     * @param position Position of the ad.
     * @param adListener Ad listener for callbacks.
     * @param isCache Whether to fail instead of requesting when no cached ad is available.
     * @param ignoreLoading Whether to try the cache first.
     * @param loadingOpt Whether to request even if a request for the position is already running.
     */
    fun loadAd(context: Context, position: String, adListener: BaseAd, isCache: Boolean = false, ignoreLoading: Boolean = true, loadingOpt: Boolean = false) {

        if (ignoreLoading) {
            val adUnit = popAd(position)
            if (adUnit != null) {
                // The cached ad may have been loaded for another listener, such as the preload
                // listener. Its callbacks are rebound to this listener before it is handed over.
                adUnit.setClickAction {
                    adListener.onAdClicked()
                }.setCloseAction {
                    adListener.onAdClosed()
                }.setImpressionAction {
                    adListener.onAdImpression()
                }
                log("$position 有有效缓存,直接返回")
                adListener.onLoad(adUnit, true)
                return
            }
            // With isCache set, a cache miss is reported as an error and no network request is
            // made.
            if (isCache) {
                adListener.onAdError("no cached ad", -1)
                return
            }
        }

        // 正在请求中则不重复请求
        if (!loadingOpt && AdConfigCache.INSTANCE.getAdConfig(position) != null){
            log("$position 正在请求,不重复请求")
            return
        }

        val adConfigSpace: AdConfigSpace = AdConfigLoader.INSTANCE.loadSpace(position) ?: run {
            val errorMsg = "ad:$position config is null"
            adListener.onAdError(errorMsg, -1)
            return
        }

        // 判断全局频次限制
        if (!isWithinLimits(adConfigSpace)) {
            val errorMsg = "ad:$position times limited"
            log(errorMsg)
            adListener.onAdError("ad:$position counts is null", 4097)
            return
        }

        val sourceList = adConfigSpace.sourceList
        if (sourceList.isEmpty()) {
            val errorMsg = "ad:$position sources is empty"
            adListener.onAdError(errorMsg, -1)
            return
        }

        // The sources are tried in list order, and processResult removes entries from this same
        // list as they fail.
        requestFromSources(context, position, sourceList, adListener)
    }

    /**
     * Requests an ad from the first source in the list, moving on to the next source on failure or timeout.
     *
     * @param context Application context.
     * @param pos Position of the ad.
     * @param sourceList List of available sources for the ad.
     * @param adListener Ad listener for callbacks.
     */
    fun requestFromSources(context: Context, pos: String, sourceList: ArrayList<AdConfigSource>, adListener: BaseAd ) {
        if (sourceList.isEmpty()) {
            adListener.onAdError("sourceList:$pos is empty", -1)
            return
        }

        val timeoutJob = Ref.ObjectRef<Job?>()

        // Only the head of the list is requested. processResult removes it on failure and calls
        // back here with the remainder.
        val adSource = sourceList[0]

        if (!adSource.enable) {
            log("AD:${pos}-${adSource.source} disable")
            // A disabled source is skipped through the same failure path as a null result, so it
            // is removed and the next source is tried.
            processResult(timeoutJob, pos, adListener, sourceList, context, null)
            return
        }

        timeoutJob?.let { it.element?.cancel() }
        // The timeout advances to the next source even if this source never calls onResult. That
        // covers an unmatched adType or source, since those branches never invoke the callback.
        timeoutJob.element = GlobalScope.launch(Dispatchers.Main) {
            // timeoutTms is passed to delay, so it is in milliseconds.
            delay(adSource.timeoutTms)
            // If any request has already cached an ad for this position, the timeout does not move
            // on to further sources.
            if (hasCachedAd(pos)) {
                return@launch
            }

            // ignoreCancel keeps this call from cancelling the very job that is running it.
            processResult(timeoutJob, pos, adListener, sourceList, context, null, ignoreCancel=true)
        }

        when (adSource.adType) {
            "banner" -> {
                log("Requesting banner: $pos")
                requestBannerAd(context, pos, adSource, adListener) { adUnit ->
                    processResult(timeoutJob, pos, adListener, sourceList, context, adUnit)
                }
            }

            "native" -> {
                log("Requesting Native: $pos")
                requestNativeAd(context, pos, adSource, adListener) { adUnit ->
                    processResult(timeoutJob, pos, adListener, sourceList, context, adUnit)
                }
            }

            "open" -> {
                log("Requesting appOpenAd: $pos")
                requestAppOpenAd(context, pos, adSource, adListener) { adUnit ->
                    processResult(timeoutJob, pos, adListener, sourceList, context, adUnit)
                }
            }

            "interstitial" -> {
                log("Requesting Interstitial: $pos")
                requestInterstitialAd(context, pos, adSource, adListener) { adUnit ->
                    processResult(timeoutJob, pos, adListener, sourceList, context, adUnit)
                }
            }
        }
    }

    /**
     * Processes the result of an ad request and updates the cache or ad listener.
     *
     * @param timeoutJob Coroutine job that tracks request timeout.
     * @param pos Position of the ad.
     * @param adListener Ad listener for callbacks.
     * @param sourceList List of remaining sources to request from.
     * @param context Application context.
     * @param adUnit The returned ad unit or null if not available.
     * @param ignoreCancel Whether to skip cancelling the timeout job.
     */

    private fun processResult(timeoutJob: Ref.ObjectRef<Job?>, pos: String, adListener: BaseAd, sourceList : ArrayList<AdConfigSource>, context: Context, adUnit: AdUnit?, ignoreCancel: Boolean=false) {
        // A result from the source cancels its pending timeout, so the timeout and the result do
        // not both advance the list. A failure after the timeout has run leaves the list to it.
        if (!ignoreCancel){
            if (adUnit == null && timeoutJob.element?.isCompleted == true) return
            timeoutJob.element?.cancel()
        }

        if (adUnit != null) {
            log("AD:$pos return: $adUnit ${adUnit.sourceName}", true)
            // The first ad delivered to a listener goes straight to onLoad and flips enabled to
            // true. Results that arrive afterwards for the same listener, such as a late answer
            // from a timed-out source, go into the cache instead.
            if (adListener.enabled) {
                cacheAd(pos, adUnit)
            } else {
                adListener.enabled = true
                adListener.onLoad(adUnit, false)
            }
            return
        }

        // When an ad is already cached, the listener gets no error from this path either.
        if (hasCachedAd(pos)) return   // 已有缓存则不再请求下一个来源

        if (sourceList.isEmpty()) {
            adListener.onAdError("sourceList:$pos is empty", -1)
            return
        } else {
            // This drops the source that just failed. With [A, B], A failing leaves [B] and B is
            // requested. B failing then leaves [] and "all sources have been requested" is
            // reported.
            sourceList.removeAt(0)
            if (sourceList.isEmpty()) {
                adListener.onAdError("all sources have been requested!: $pos", -1)
                return
            }
        }

        requestFromSources(context,pos,sourceList,adListener)
    }

    fun requestAppOpenAd(
        context: Context,
        pos: String,
        adSource: AdConfigSource,
        adListener: BaseAd,
        onResult: (AdUnit?) -> Unit
    ) {
        // Unmatched sources report through onAdError but never call onResult. Only the timeout job
        // then moves the request on.
        when (adSource.source) {
            "admob" -> {
                log("Requesting appOpenAd admob: $pos Priority:${adSource.priority} ID:${adSource.id}")
                AdmobLoader.INSTANCE.loadAppOpen(
                    context,
                    pos,
                    adSource,
                    adListener,
                    onResult
                )
            }

            else -> {
                log("No matching appOpenAd source: ${adSource.source}")
                adListener.onAdError("No matching appOpenAd source: ${adSource.source}", -1)
            }
        }
    }

    fun requestBannerAd(
        context: Context,
        pos: String,
        adSource: AdConfigSource,
        adListener: BaseAd,
        onResult: (AdUnit?) -> Unit,
    ) {
        when (adSource.source) {
            "admob" -> {
                AdmobLoader.INSTANCE.loadBanner(
                    context,
                    pos,
                    adSource,
                    adListener,
                    onResult
                )
            }

            else -> {
                log("No matching bannerAd source: ${adSource.source}")
                adListener.onAdError("No matching bannerAd source: ${adSource.source}", -1)
            }
        }
    }

    /**
     * Requests a native ad based on the given position and ad source.
     *
     * @param context The application context used for loading the ad.
     * @param pos The position identifier for the ad.
     * @param adSource The configuration of the ad source.
     * @param adListener The listener to handle success or failure of the ad request.
     * @param onResult Callback function to return the loaded ad unit or null if failed.
     */
    fun requestNativeAd(
        context: Context,
        pos: String,
        adSource: AdConfigSource,
        adListener: BaseAd,
        onResult: (AdUnit?) -> Unit,
    ) {
        when (adSource.source) {
            "admob" -> {
                log("Requesting Native admob: $pos Priority:${adSource.priority} ID:${adSource.id}")
                AdmobLoader.INSTANCE.loadNative(context, pos, adSource, adListener, onResult)
            }

            "fb" -> {
                log("Requesting Native fb: $pos Priority:${adSource.priority} ID:${adSource.id}")
                FacebookLoader.INSTANCE.loadNative(context, pos, adSource, adListener, onResult)
            }

            else -> {
                log("No matching Native source: ${adSource.source}")
                adListener.onAdError("No matching Native source: ${adSource.source}", -1)
            }
        }
    }

    /**
     * Requests an interstitial ad based on the given position and ad source.
     *
     * @param context The application context used for loading the ad.
     * @param pos The position identifier for the ad.
     * @param adSource The configuration of the ad source.
     * @param adListener The listener to handle success or failure of the ad request.
     * @param onResult Callback function to return the loaded ad unit or null if failed.
     */
    fun requestInterstitialAd(
        context: Context,
        pos: String,
        adSource: AdConfigSource,
        adListener: BaseAd,
        onResult: (AdUnit?) -> Unit,
    ) {
        when (adSource.source) {
            "admob" -> {
                log("Requesting Interstitial admob: $pos Priority:${adSource.priority} ID:${adSource.id}")
                AdmobLoader.INSTANCE.loadInterstitial(
                    context,
                    pos,
                    adSource,
                    adListener,
                    onResult
                )
            }

            "fb" -> {
                log("Requesting Interstitial fb: $pos Priority:${adSource.priority} ID:${adSource.id}")
                FacebookLoader.INSTANCE.loadInterstitial(
                    context,
                    pos,
                    adSource,
                    adListener,
                    onResult
                )
            }

            else -> {
                log("No matching Interstitial source: ${adSource.source}")
                adListener.onAdError("No matching Interstitial source: ${adSource.source}", -1)
            }
        }
    }


    /**
     * Preloads an ad for the given position into the cache unless one is already cached.
     *
     * @param context Application context.
     * @param pos Position of the ad to be preloaded.
     */
    private fun preload(context: Context, pos: String) {

        // Preloading is skipped when a live ad is already cached for the position.
        if (hasCachedAd(pos)) {
            log("$pos 预加载但是存在缓存了")
            return
        }

        log("$pos 预加载广告")

        // ignoreLoading = false skips the cache pop in loadAd, so preloading never consumes a
        // cached ad. Either path in processResult ends with the ad in the cache: it is cached
        // directly, or it is delivered to this listener, whose onLoad caches it.
        loadAd(context, pos, object : BaseAd() {
            override fun onLoad(ad: AdUnit, isCached: Boolean) {
                log("preloadToCache AD:$pos $ad")
                cacheAd(pos, ad)
            }

            override fun onAdError(error: String, errorCode: Int) {
                log("preload $pos but:$error")
            }
        }, ignoreLoading = false)
    }

    /**
     * Preloads the given position, or the connect and result positions when none is given.
     *
     * @param pos Position to preload, or null for the default positions.
     */
    fun launchPreload(pos: String? = null) {
        // Each preload only starts requests on the main dispatcher. The two default positions are
        // started one after the other without waiting for results.
        GlobalScope.launch(Dispatchers.Main) {
            if (pos != null) {
                preload(App.ins, pos)
            } else {
                //预加载连接广告与结果页原生广告
                preload(App.ins, "connect_ad")
                preload(App.ins, "result_native_ad")
            }
        }
    }

    /**
     * Comparator class to sort ads by their priority in descending order.
     */
    class AdPriorityComparator : Comparator<AdUnit?> {
        override fun compare(o1: AdUnit?, o2: AdUnit?): Int {
            return if (o1 != null && o2 != null) {
                // Negating the natural order sorts higher priorities first.
                compareValues(o1.config.priority, o2.config.priority) * -1
            } else {
                // A null on either side compares as equal, so nulls keep their relative position.
                0
            }
        }
    }

}
