// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment): Google's Maven repository is not
// reachable here. A ComponentActivity with a FragmentManager that puts fragments' views into its views.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(this, null);
        }
        return supportFragmentManager;
    }
}
