/*
 * Checks that TokenCache moves a token out of the legacy TokenBundleStore preferences on first
 * read and empties them. After that it keeps its own copy, so a value written to the legacy store
 * later is ignored. Saving, reading through a fresh TokenCache and clear complete the flow;
 * SdkContext.initialize runs first.
 */
package app.session

import com.facebook.AccessToken
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenCacheTest {
    @Test
    fun legacyTokenMovesOnceThenSaveReadAndClear() {
        val app = RuntimeEnvironment.getApplication()
        SdkContext.initialize(app)
        val legacy = TokenBundleStore(app)
        legacy.prefs.edit().putString(TokenBundleStore.TOKEN_KEY, "old").commit()

        assertEquals("old", TokenCache().currentToken!!.token)
        assertTrue(legacy.prefs.all.isEmpty())
        legacy.prefs.edit().putString(TokenBundleStore.TOKEN_KEY, "other").commit()
        assertEquals("old", TokenCache().currentToken!!.token)

        val cache = TokenCache()
        cache.saveToken(AccessToken.createFromJSONObject(JSONObject("""{"version":1,"token":"new"}""")))
        assertEquals("new", TokenCache().currentToken!!.token)
        cache.clear()
        assertNull(TokenCache().currentToken)
        assertTrue(legacy.prefs.all.isEmpty())
    }
}
