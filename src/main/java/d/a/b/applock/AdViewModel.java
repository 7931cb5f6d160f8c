/*
 * Connects an AdShowCallback to EventBus events for as long as it is attached, and owns an
 * AdManager whose held ad is passed to the cache on detach.
 */
package d.a.b.applock;

import android.annotation.SuppressLint;

import androidx.lifecycle.ViewModel;

import ads.cache.AdCacheManager;
import app.util.base.EventWrap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdViewModel extends ViewModel
{
    private final AdManager adManager;
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private AdShowCallback showCallback;
    
    public AdViewModel() {
        this.adManager = new AdManager();
    }
    
    public final void attach(@NotNull final AdShowCallback adShowCallback) {
        this.showCallback = adShowCallback;
        // The callback is stored before registering, so an event delivered right after
        // registration already finds it.
        EventBus.getDefault().register(this);
    }
    
    public final void detach() {
        EventBus.getDefault().unregister(this);
        // Detaching also hands any held ad to AdCacheManager through AdManager.release, and then
        // drops the callback reference.
        this.adManager.release();
        this.showCallback = null;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void eventBusReceive(@NotNull final EventWrap eventWrap) {
        // Only code 4097 triggers the callback; other codes, including the 4098 that AdManager
        // posts, are ignored here.
        if (eventWrap.getWhat() == 4097) {
            final AdShowCallback showCallback = this.showCallback;
            if (showCallback != null) {
                showCallback.show();
            }
        }
    }
    
    public final void trackLoadingAd() {
        AdCacheManager.INSTANCE.launchPreload("loading_ad");
    }
}
