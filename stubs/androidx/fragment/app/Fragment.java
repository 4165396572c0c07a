// Stand-in for androidx.fragment.app.Fragment (androidx.fragment): Google's Maven repository is not reachable
// here. A page hosted by a FragmentManager: its arguments, and its view, made by onCreateView when it is added.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity host;
    View view;
    private Bundle arguments;
    private FragmentManager childFragmentManager;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentManager getChildFragmentManager() {
        // Gives a manager even before the fragment is added, where the library throws.
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host, this);
        }
        return childFragmentManager;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View getView() {
        return view;
    }
}
