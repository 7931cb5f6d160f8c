/*
 * Builds and holds the shared OkHttp client used for requests, exposed through getClient. The
 * constructor sets 20-second connect, read and write timeouts and disables retry on connection
 * failure. It adds a network interceptor that forces a Connection: close header and a logging
 * interceptor, and can install a TLS socket factory, then stores the result in the static client
 * field. getInstance creates the first NetworkClient with double-checked locking on the volatile
 * instance field.
 */
package app.network;

import app.net.request.BaseRequest;
import app.stats.intercept.LoggingInterceptor;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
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
 * Network client wrapper. getInstance creates the single NetworkClient and its client on first use.
 */
public final class NetworkClient extends BaseRequest {
    /**
     * Read only inside the constructor, so it must be set before the first getInstance call to
     * have any effect.
     */
    public static boolean useCustomSsl = false;
    public static volatile OkHttpClient client;
    public static volatile NetworkClient instance;

    public NetworkClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        addConnectionCloseHeader(builder);
        addLoggingInterceptor(builder);
        applySsl(builder);

        // Static assignment: every construction replaces the client seen by all instances.
        client = builder.build();
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    @Override
    @NotNull
    public OkHttpClient getClient() {
        return client;
    }

    public final void addLoggingInterceptor(OkHttpClient.Builder builder) {
        // Added as an application interceptor, which in OkHttp runs before network interceptors,
        // so it sees each request without the Connection header added below.
        builder.addInterceptor(new LoggingInterceptor());
    }

    public final void applySsl(OkHttpClient.Builder builder) {
        // When enabled, uses the platform default trust manager in a fresh TLS context. If no
        // trust manager is found or setup throws, the builder keeps its default socket factory.
        if (useCustomSsl) {
            X509TrustManager trustManager = defaultTrustManager();
            SSLSocketFactory sslSocketFactory = null;
            if (trustManager != null) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[] {trustManager}, null);
                    sslSocketFactory = sslContext.getSocketFactory();
                } catch (GeneralSecurityException e) {
                    sslSocketFactory = null;
                }
            }

            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trust store. The first
            // X509TrustManager found is returned, otherwise null.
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

    public final void addConnectionCloseHeader(OkHttpClient.Builder builder) {
        // Sends "Connection: close" with every request so connections are not reused.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            @NotNull
            public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("Connection", "close")
                        .build());
            }
        });
    }
}
