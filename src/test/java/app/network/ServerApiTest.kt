/*
 * Runs ServerApi against a ServerStandIn started before each test and stopped after it; its URL
 * goes into the app.server.url system property. loadServerList answers through a callback, so load
 * collects the answer, and until pumps the main looper in 25 ms steps for up to 200 rounds, about
 * 5 seconds, before failing. Request counts per path on the server tell cached answers from
 * fetched ones.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.net.support.RequestLog
import app.network.filter.FilterManager
import app.network.filter.RequestFilter
import app.settings.ConfigStore
import com.zennolix.security.http.entity.EntityServerList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ServerStandIn
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/** ServerApi against the server stand-in on 127.0.0.1, through NetworkClient (OkHttp). */
@RunWith(RobolectricTestRunner::class)
class ServerApiTest {
    private val list = """{"c":0,"m":"ok","d":{"f":[{"ctr_n":"Germany","ctr_c":"DE","city":[{"y":"Frankfurt","x":"de-fra-1"}]}]}}"""
    private lateinit var server: ServerStandIn

    /** Keeps every RequestLog handed to the registered filters. */
    class SeenFilter : RequestFilter {
        /**
         * CopyOnWriteArrayList.add always returns true, so the filter accepts every log. The list
         * sits in the companion because register takes classes, leaving the test no instance to
         * read from.
         */
        override fun accept(requestLog: RequestLog): Boolean = seen.add(requestLog)
        companion object { val seen = CopyOnWriteArrayList<RequestLog>() }
    }

    @Before
    fun start() {
        server = ServerStandIn(0)
        server.set(ServerStandIn.SERVERS, list)
        System.setProperty("app.server.url", server.url())
    }

    @After
    fun stop() = server.stop()

    private fun until(done: () -> Boolean) {
        repeat(200) {
            // The Robolectric main looper is paused, so callbacks posted to it run only when idled
            // here.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun load(fromLocal: Boolean): Pair<Boolean, EntityServerList?>? {
        var answer: Pair<Boolean, EntityServerList?>? = null
        ServerApi.loadServerList(fromLocal) { ok, list -> answer = ok to list }
        until { answer != null }
        return answer
    }

    @Test
    fun initializeAsksTheServerAndTakesItsSession() {
        server.set(ServerStandIn.INFO, """{"":{"country":["127.0.0.1","DE"]}}""")
        server.set(ServerStandIn.ADS, """{"":[{"space":"x"}]}""")
        server.set(ServerStandIn.SETTINGS, """{"":{"guide_connect":"1"}}""")
        val store = ConfigStore.instanceLazy.value
        ServerApi.initialize()
        // initialize fires the country, server-list, ads and settings requests. The wait ends only
        // when all four results are in the store; the settings answer shows up as
        // connectDiaPermitKey turning true.
        until {
            store.countryCode == "DE" && store.readServerList() == list && store.adsConfig == """{"space":"x"}""" &&
                store.configStore.decodeBool(store.connectDiaPermitKey, false)
        }
        assertEquals(server.session, ServerApi.sessionId)

        // offline: no country request
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, fetchCountry sends nothing. The load(true) that follows gives
        // such a request time to land, and the INFO count stays at the 1 from initialize.
        shadowOf(cm).setActiveNetworkInfo(null)
        ServerApi.fetchCountry()
        load(true)
        assertEquals(1, server.requests(ServerStandIn.INFO))
    }

    @Test
    fun serverListIsKeptFifteenMinutes() {
        val (ok, body) = load(false)!!
        assertTrue(ok)
        assertEquals("Frankfurt", body!!.freeList!![0].cityList!![0].cityName)
        assertEquals(1, server.requests(ServerStandIn.SERVERS))

        var fromStore: EntityServerList? = null
        // The stored list is younger than fifteen minutes, so the callback runs before
        // loadServerList returns, with no looper idling and no new request.
        ServerApi.loadServerList(false) { _, list -> fromStore = list }
        assertEquals("DE", fromStore!!.freeList!![0].countryCode) // answered at once, no request
        assertEquals(1, server.requests(ServerStandIn.SERVERS))

        val store = ConfigStore.instanceLazy.value
        // Backdates the stored time by 900_001 ms, one millisecond past fifteen minutes, which
        // makes the next load fetch again.
        store.configStore.encode(store.cachedServersTimeKey, System.currentTimeMillis() - 15 * 60 * 1000 - 1)
        assertTrue(load(false)!!.first)
        assertEquals(2, server.requests(ServerStandIn.SERVERS))
    }

    @Test
    fun everyRequestReachesTheFiltersAndAFailureReportsFalse() {
        // seen is static and may hold logs from earlier tests, so it is cleared after registering.
        FilterManager.INSTANCE.register(arrayOf(SeenFilter::class.java))
        SeenFilter.seen.clear()
        val long = list.replace("Frankfurt", "Frankfurt".repeat(2000)) // a body of several socket reads
        server.set(ServerStandIn.SERVERS, long)
        assertTrue(load(true)!!.first)
        // single fails if the server-list request was logged more than once or not at all.
        val done = SeenFilter.seen.single { it.httpUrl == server.url() + "/" + ServerStandIn.SERVERS }
        assertTrue(done.isSuccess)
        assertEquals(200, done.httpCode)
        // respBody holds the body Base64-encoded, so its length is compared with the encoded
        // length of the sent text.
        assertEquals(Base64.getEncoder().encodeToString(long.toByteArray()).length, done.respBody!!.length) // logged whole

        server.stop()
        // With the server stopped, the request fails: the callback gets false and no list, and the
        // last log carries the error.
        assertEquals(false to null, load(true))
        val failed = SeenFilter.seen.last()
        assertFalse(failed.isSuccess)
        assertNotNull(failed.error)
    }
}
