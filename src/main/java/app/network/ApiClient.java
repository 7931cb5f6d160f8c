package app.network;

import app.net.request.BaseRequest;
import app.stats.intercept.LoggingInterceptor;


import i.c0;
import i.w;
import i.y;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

/**
 * Network client wrapper. getInstance creates the single ApiClient and its client on first use.
 */
public final class ApiClient extends BaseRequest {
    public static boolean useCustomSsl = false;
    public static volatile y client;
    public static volatile ApiClient instance;

    /**
     * client is static, so every constructor call replaces the client that getClient returns for
     * all callers.
     */
    public ApiClient() {
        y.a builder = new y.a()
                .d(20L, TimeUnit.SECONDS)
                .J(20L, TimeUnit.SECONDS)
                .M(20L, TimeUnit.SECONDS)
                .K(false);

        addConnectionCloseHeader(builder);
        addCacheInterceptor(builder);
        applySsl(builder);

        client = builder.c();
    }

    /**
     * Double-checked locking relies on instance being volatile, so no thread sees a half-built
     * object.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    @NotNull
    public y getClient() {
        return client;
    }

    public final void addCacheInterceptor(y.a builder) {
        builder.a(new LoggingInterceptor());
    }

    /**
     * Takes effect only if useCustomSsl is set before the client is built. Changing it later
     * leaves the existing client unchanged.
     */
    public final void applySsl(y.a builder) {
        if (useCustomSsl) {
            X509TrustManager trustManager = defaultTrustManager();
            SSLSocketFactory sslSocketFactory = null;
            if (trustManager != null) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null key managers and a null random source make init fall back to its
                    // defaults, with only the platform trust manager added.
                    sslContext.init(null, new TrustManager[] {trustManager}, null);
                    sslSocketFactory = sslContext.getSocketFactory();
                } catch (GeneralSecurityException e) {
                    sslSocketFactory = null;
                }
            }

            // On any failure the builder keeps its existing SSL settings.
            if (sslSocketFactory != null) {
                builder.L(sslSocketFactory, trustManager);
            }
        }
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            return null;
        }
        return null;
    }

    public final void addConnectionCloseHeader(y.a builder) {
        // Sends "Connection: close" with every request so connections are not reused.
        builder.b(new w() {
            @Override
            @NotNull
            public c0 a(@NotNull w.a chain) {
                return chain.a(chain.k().h()
                        .a("Connection", "close")
                        .b());
            }
        });
    }
}
