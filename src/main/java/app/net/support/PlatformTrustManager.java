/*
 * An X509TrustManager whose server check goes to the first platform trust manager that PlatformSsl
 * builds anew on each call. A rejected chain surfaces as the CertificateException that manager
 * throws.
 */
package app.net.support;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlatformTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(@Nullable X509Certificate[] chain, @Nullable String authType) {
    }

    @Override
    public void checkServerTrusted(@Nullable X509Certificate[] chain, @Nullable String authType) throws CertificateException {
        PlatformSsl.instance.createTrustManagers()[0].checkServerTrusted(chain, authType);
    }

    @NotNull
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
