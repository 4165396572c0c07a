/*
 * createTab1026Fragment builds a new EmptyFragment on every call, so each tab list gets its own
 * instance.
 */
package unnamed;

import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.module.fragment.EmptyFragment;

/** Tab module 1026 (see AppComponent): a feature module this app does not ship, so its tab is an empty page. */
public class Tab1026Module {

    public BaseFragment createTab1026Fragment() {
        return new EmptyFragment();
    }
}
