// Stand-in for androidx.fragment.app.FragmentTransaction (androidx.fragment): Google's Maven repository is not
// reachable here. Collects add/show/hide/remove and carries them out in order on commitNow().
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.add(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    /**
     * Runs the queue with no saved-state check; androidx's commitNow throws IllegalStateException
     * once the activity's state is saved.
     */
    public void commitNow() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
    }
}
