// Stand-in for androidx.fragment.app.FragmentManager (androidx.fragment): Google's Maven repository is not
// reachable here. Adds a fragment by putting the view its onCreateView makes into the container of the given id
// (in the activity, or in the parent fragment's view), shows, hides and removes it; no back stack, no state saving.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {

    private final FragmentActivity host;
    private final Fragment parent;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(int containerViewId, Fragment fragment) {
        ViewGroup container = parent == null ? host.findViewById(containerViewId)
                : parent.getView().findViewById(containerViewId);
        // Adding a fragment that is already added is not refused, where the library throws.
        fragment.host = host;
        fragment.view = fragment.onCreateView(host.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
    }

    void remove(Fragment fragment) {
        if (fragment.view != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
    }

    void setHidden(Fragment fragment, boolean hidden) {
        if (fragment.view != null) {
            fragment.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
