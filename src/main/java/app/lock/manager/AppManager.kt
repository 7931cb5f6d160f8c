/*
 * Keeps the list of launchable apps and the set of locked package names, and persists the locked
 * set in a multi-process MMKV store as one string joined by "+". loadApps rebuilds both in-memory
 * lists from the package manager and that string, then posts an event. snapshotApps hands out
 * copies of the app list. lockApp and unlockApp write the stored string first, then update the
 * matching AppInfo flag and the in-memory set. isLocked reads only the in-memory set. Each list
 * has its own lock, and lockApp and unlockApp also hold the instance lock.
 */
package app.lock.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import d.a.b.applock.model.AppInfo
import app.util.base.EventWrap
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Collections

class AppManager {
    private val key = "app_locked_k"
    /**
     * Multi-process mode lets other processes of the app open the same stored string.
     */
    private val storage = MMKV.mmkvWithID("app_locked_l", MMKV.MULTI_PROCESS_MODE)
    private val appList = ArrayList<AppInfo>()
    private val lockedPackages = ArrayList<String>()
    /**
     * Replaced with a fresh buffer on every unlockApp call before it is refilled.
     */
    private var lockedBuffer = StringBuffer()
    private val appComparator = Comparator<AppInfo> { app1, app2 ->
        // Entries without a name compare as equal
        app1?.name?.compareTo(app2?.name ?: "") ?: 0
    }

    companion object {
        /**
         * The one shared instance is created on first access to ins.
         */
        val ins by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppManager() }
    }

    fun loadApps(context: Context) {
        // Runs on IO because PackageManager queries and icon loads are slow. Both lists are
        // replaced under their locks, and only then is EventWrap(1, null) posted.
        GlobalScope.launch(Dispatchers.IO) {
            val savedApps = storage.decodeString(key, "")
            val savedPackages = ArrayList<String>()
            if (savedApps.isNullOrEmpty().not()) {
                // A saved value of "a+b" gives [a, b]; the empty check above keeps an empty value
                // from adding an "" entry.
                savedApps!!.split("+").forEach {
                    savedPackages.add(it)
                }
            }
            val apps = ArrayList<AppInfo>()
            val pm = context.packageManager
            // run returns the result of addCategory, which is the same Intent, so mainIntent is
            // the launcher query.
            val mainIntent = Intent(Intent.ACTION_MAIN, null).run {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            val list = pm.queryIntentActivities(mainIntent, 0)
            val selfPackageName = context.packageName
            list.forEach { info ->
                val packageName = info.activityInfo.packageName
                if (packageName == selfPackageName) {
                    // 不上锁自己的APP。
                    return@forEach
                }
                // A package removed since the query is left out.
                val app = try {
                    pm.getApplicationInfo(
                        packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES,
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    return@forEach
                }
                val label = pm.getApplicationLabel(app).toString()
                val icon = pm.getApplicationIcon(app)
                // The flag comes from the stored string that was read at the start of this load.
                val locked = savedPackages.contains(packageName)
                apps.add(
                    AppInfo(
                        label,
                        packageName,
                        icon,
                        locked,
                    ),
                )
            }
            // Sorting by label happens before the swap, so readers only ever see a sorted list.
            Collections.sort(apps, appComparator)
            synchronized(appList) {
                appList.clear()
                appList.addAll(apps)
            }
            synchronized(lockedPackages) {
                lockedPackages.clear()
                lockedPackages.addAll(savedPackages)
            }
            EventBus.getDefault().post(EventWrap(1, null))
        }
    }

    fun snapshotApps(): ArrayList<AppInfo> {
        synchronized(appList) {
            // The copy lets callers iterate without holding the lock, but the AppInfo objects are
            // shared, so later isLocked changes show through.
            return ArrayList(appList)
        }
    }

    @Synchronized
    fun lockApp(packageName: String) {
        // With "a" stored, locking b stores "a+b"; with nothing stored it stores just "b".
        val saved = storage.decodeString(key, "")
        if (saved.isNullOrEmpty().not()) {
            storage.encode(key, "${saved}+${packageName}")
        } else {
            storage.encode(key, packageName)
        }
        synchronized(appList) {
            // Only the first AppInfo with this package name is flagged.
            for (app in appList) {
                if (packageName == app.packageName) {
                    app.isLocked = true
                    break
                }
            }
        }
        synchronized(lockedPackages) {
            lockedPackages.add(packageName)
        }
    }

    @Synchronized
    fun unlockApp(packageName: String) {
        lockedBuffer = StringBuffer()
        synchronized(lockedPackages) {
            // remove drops only the first matching entry, and the rest are rejoined into the
            // buffer.
            lockedPackages.remove(packageName)
            lockedPackages.forEach {
                lockedBuffer.append(it).append("+")
            }
        }
        // With [a, b, c] and b unlocked, the buffer is "a+c+" and "a+c" is stored; unlocking the
        // last entry leaves an empty buffer, so "" is stored.
        if (lockedBuffer.contains("+")) {
            storage.encode(key, lockedBuffer.substring(0, lockedBuffer.length - 1))
        } else {
            storage.encode(key, lockedBuffer.toString())
        }
        synchronized(appList) {
            appList.firstOrNull { it.packageName == packageName }?.isLocked = false
        }
    }

    /**
     * Answers from memory, not from storage, so it reflects only what loadApps or lockApp has put
     * into the set.
     */
    fun isLocked(packageName: String): Boolean {
        synchronized(lockedPackages) {
            return lockedPackages.contains(packageName)
        }
    }
}
