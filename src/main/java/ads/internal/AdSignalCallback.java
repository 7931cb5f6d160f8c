/*
 * Binder-style interface declaring four calls; each takes a request or event string plus an
 * AdCallback that receives the outcome.
 */
package ads.internal;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbxf;

public interface AdSignalCallback extends IInterface {
    void fetchAdInfo(zzbxf request, AdCallback callback);

    void requestAdFromCache(zzbxf request, AdCallback callback);

    void notifyEvent(String event, AdCallback callback);

    void requestAdFromNetwork(zzbxf request, AdCallback callback);

}
