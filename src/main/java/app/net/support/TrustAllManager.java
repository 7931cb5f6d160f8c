/*
 * An X509TrustManager whose client and server checks return without throwing for any chain, and
 * whose list of accepted issuers is always empty.
 */
package app.net.support;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

public final class TrustAllManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(@NotNull X509Certificate[] chain, @NotNull String authType) {
    }

    @Override
    public void checkServerTrusted(@NotNull X509Certificate[] chain, @NotNull String authType) {
    }

    @NotNull
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
