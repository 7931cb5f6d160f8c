/*
 * Builds TLS pieces from the platform's own trust store. createSslSocketFactory initialises an SSL
 * context with the trust manager from createTrustManagers. The hostname verifier defers to
 * HttpsURLConnection's default verifier. PlatformTrustManager also calls createTrustManagers on
 * each server check, so a new TrustManagerFactory is built each time.
 */
package app.net.support;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlatformSsl {

    @NotNull
    public static final PlatformSsl instance = new PlatformSsl();
    @NotNull
    public static final HostnameVerifier hostnameVerifier = (hostname, session) -> {
        // The lambda only calls the static verify, so the shared field and getHostnameVerifier
        // give the same default check.
        return verify(hostname, session);
    };

    @NotNull
    public final HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    @Nullable
    public final SSLSocketFactory createSslSocketFactory() {
        TrustManager[] trustManagers = createTrustManagers();
        SSLContext sc = null;
        try {
            // If getInstance throws, sc stays null and the caller gets null instead of a factory.
            sc = SSLContext.getInstance("SSL");
            // A null key-manager array lets init pick its default, while trust comes only from the
            // array createTrustManagers returns.
            sc.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        if (sc == null) {
            return null;
        }
        return sc.getSocketFactory();
    }

    @NotNull
    public final X509TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the system's default
            // certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is returned alone, in a one-element array, which is
            // why PlatformTrustManager reads index 0.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return new X509TrustManager[]{(X509TrustManager) trustManager};
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        // Reached when the factory yields no X509TrustManager, so each failure ends in
        // IllegalStateException rather than an empty array.
        throw new IllegalStateException("No default X509TrustManager available");
    }

    public static final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
