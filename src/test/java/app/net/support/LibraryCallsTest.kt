/*
 * Exercises small library and entity types one by one: a parcelable license entry, ServerInfo text
 * round trips, and Gson parsing of ResultData through ResultParameterizedType. It also covers the
 * delay range of a server's connection info, the platform SSL trust and TaskRunnerFactory's
 * providers. Each test builds its own objects, so the tests share no state and run in any order.
 */
package app.net.support

import ads.internal.CallbackRunnable
import ads.internal.ConfigHolder
import ads.internal.Provider
import ads.internal.TaskRunnerFactory
import ads.internal.TaskScheduler
import android.content.Context
import android.os.Parcel
import app.util.base.ResultParameterizedType
import com.google.android.gms.common.util.Clock
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.oss_licenses.zzc
import com.google.gson.Gson
import com.zennolix.security.http.entity.EntityConnInfo
import com.zennolix.security.http.entity.EntityUpgrade
import com.zennolix.security.http.entity.ResultData
import d.a.b.applock.server.ServerInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class LibraryCallsTest {
    @Test
    fun licenseEntryCrossesAParcelAndSortsByNameIgnoringCase() {
        val parcel = Parcel.obtain()
        zzc.c("Okio", 42L, 3, "Apache-2.0").writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data; rewinding to 0 lets createFromParcel
        // read from the start.
        parcel.setDataPosition(0)
        val back = zzc.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("Okio", 42L, 3, "Apache-2.0"), listOf(back.toString(), back.d(), back.e(), back.b()))

        val sorted = listOf(zzc.c("gson", 0, 0, ""), zzc.c("Okio", 0, 0, ""), zzc.c("androidx", 0, 0, "")).sortedWith { a, b -> a.compareTo(b) }
        // Case is ignored here: plain String order would put Okio first, because uppercase letters
        // sort before lowercase ones.
        assertEquals(listOf("androidx", "gson", "Okio"), sorted.map { it.toString() })
    }

    @Test
    fun serverInfoRoundTripsAndBadTextGivesTheDefault() {
        val info = ServerInfo().apply { setCountryCode("DE"); setNodeCode("de-fra-1"); setServerName("Frankfurt") }
        // toString gives text that parse turns back into an equal object, while text parse cannot
        // read yields a default ServerInfo.
        assertEquals(info, ServerInfo.companion.parse(info.toString()))
        assertEquals(ServerInfo(), ServerInfo.companion.parse("not json"))
    }

    @Test
    fun resultDataIsReadThroughItsParameterizedType() {
        val upgrade: ResultData<EntityUpgrade> = Gson().fromJson(
            """{"c":7,"m":"ok","d":{"t":"New","v":"2.0","f":3}}""", ResultParameterizedType(EntityUpgrade::class.java))
        assertEquals(7, upgrade.code)
        assertEquals("2.0", upgrade.body!!.newestVersion)
        // The parsed type counts as a force upgrade, while 1 and null do not.
        assertTrue(EntityUpgrade.isForceUpgrade(upgrade.body!!.type))
        assertFalse(EntityUpgrade.isForceUpgrade(1) || EntityUpgrade.isForceUpgrade(null))
        // isNewest is false for that forced body, but true for type 1 or for an explicit isNewest
        // flag.
        assertFalse(EntityUpgrade.isNewest(upgrade.body!!))
        assertTrue(EntityUpgrade.isNewest(EntityUpgrade().apply { type = 1 }))
        assertTrue(EntityUpgrade.isNewest(EntityUpgrade().apply { isNewest = true }))
    }

    @Test
    fun serverWorksOnlyWithADelayFrom1To1000() {
        val ss = EntityConnInfo().SSInfo()
        // The same SSInfo is reused. null leaves delay at its initial value, then 0, 1, 1000 and
        // 1001 are set in turn: 1 and 1000 are the inclusive ends of the working range, and 0 and
        // 1001 fall outside it.
        assertEquals(listOf(false, false, true, true, false), listOf(null, 0, 1, 1000, 1001).map { d ->
            if (d != null) ss.delay = d
            ss.isWork
        })
    }

    @Test
    fun sslUsesThePlatformTrust() {
        // The platform yields a single trust manager, and its trust store lists at least one
        // accepted issuer.
        val managers = PlatformSsl.instance.createTrustManagers()
        assertTrue(managers.single().acceptedIssuers.isNotEmpty())
        assertNotNull(PlatformSsl.instance.createSslSocketFactory())

        // a server's own self-signed certificate is not trusted
        val selfSigned = CertificateFactory.getInstance("X.509").generateCertificate("""
            -----BEGIN CERTIFICATE-----
            MIIBgDCCASWgAwIBAgIUVtUjVVgAHdt/qnxItL3FPJKbbNwwCgYIKoZIzj0EAwIw
            FDESMBAGA1UEAwwJMTI3LjAuMC4xMCAXDTI2MTIxNjE1MTgzMloYDzIxMjYxMTIy
            MTUxODMyWjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwWTATBgcqhkjOPQIBBggqhkjO
            PQMBBwNCAASY2ptsx3OQxvl8DnrjNWa1QaC4v00U3AujrhsmykHTmPtq1/a5zYjU
            3WMqfwNwLQCGW4/+dweWUJkrXRd1KCIHo1MwUTAdBgNVHQ4EFgQUXLcCOCNTRPIm
            hbBkzaQ3xfcLje8wHwYDVR0jBBgwFoAUXLcCOCNTRPImhbBkzaQ3xfcLje8wDwYD
            VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEA03UJLRdh6lXTYUPcGmEc
            X/uEv3qKvL8OJUla7qq4JJICIQD33URYaop2PC+UsCTO58Ay2Zgoi5zTvjxJTh/x
            HslpnQ==
            -----END CERTIFICATE-----
            """.trimIndent().byteInputStream()) as X509Certificate
        // The chain holds only that certificate, which leads to no issuer in the platform store,
        // so checkServerTrusted throws.
        assertThrows(CertificateException::class.java) { PlatformTrustManager().checkServerTrusted(arrayOf(selfSigned), "ECDHE_ECDSA") }
    }

    @Test
    fun taskRunnerFactoryBuildsANewSchedulerEachCall() {
        val context: Context = RuntimeEnvironment.getApplication()
        val config = ConfigHolder()
        val clock: Clock = DefaultClock.getInstance()
        var asked = 0
        val executor = Executor { it.run() }
        // Each provider counts its calls. 8 after two provide calls means all four are asked on
        // every call, so nothing is held between builds.
        val factory = TaskRunnerFactory(
            Provider { asked++; config }, Provider { asked++; executor }, Provider { asked++; context }, Provider { asked++; clock })
        val first = factory.provide() as TaskScheduler
        val second = factory.provide() as TaskScheduler
        assertEquals(8, asked)
        assertNotSame(first, second)
        // Each scheduler gets its own cache manager, built around the same config and context
        // objects.
        assertNotSame(first.cacheManager, second.cacheManager)
        assertSame(config, first.cacheManager.configHolder)
        assertSame(context, first.cacheManager.context)
        assertSame(clock, first.clock)

        var ran = 0
        // ran is checked right after execute returns, so this expects the scheduler's executor to
        // run the task on the calling thread.
        first.executor.execute(CallbackRunnable.create { ran++ })
        assertEquals(1, ran)
    }
}
