/*
 * Caches one flag read from TabCache's preferences file. load re-reads the flag, and useLocalTabs
 * returns the last value read, which is false until load runs.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils

/** Whether the main page shows the app's own tabs (AppComponent's tab config) instead of the server's. */
object TabConfigHolder {

    /** Kept in [TabCache]'s store. */
    const val KEY_LOCAL_TABS = "use_local_tabs"

    /**
     * Volatile, so a value loaded on one thread is seen by the others.
     */
    @Volatile
    private var localTabs = false

    fun load() {
        localTabs = Utils.getApp().getSharedPreferences(TabCache.PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_LOCAL_TABS, false)
    }

    fun useLocalTabs(): Boolean = localTabs
}
