/*
 * Wraps one private SharedPreferences file, also read by TabConfigHolder, that holds the tab list
 * JSON and the pop-up settings. Writes use apply, so they are queued to disk while readers in the
 * process see the new values at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The main page's local store: the last tabs the server sent and the A/B pop-up config. */
public class TabCache {

    public static final String PREFS_NAME = "main_tab_cache";
    private static final String KEY_TABS = "tabs_json";
    public static final String KEY_POP_UPS = "pop_ups";
    public static final String KEY_POP_UPS_NUM = "pop_ups_num";

    private final SharedPreferences prefs;

    public TabCache(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getTabsJson() {
        // Returns an empty string, not null, when no tabs were ever saved.
        return prefs.getString(KEY_TABS, "");
    }

    public void saveTabsJson(String json) {
        prefs.edit().putString(KEY_TABS, json).apply();
    }

    public void savePopUpConfig(boolean popUps, int num) {
        prefs.edit().putBoolean(KEY_POP_UPS, popUps).putInt(KEY_POP_UPS_NUM, num).apply();
    }
}
