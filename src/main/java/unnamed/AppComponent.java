/*
 * A process-wide singleton that hands out the local tab configuration and the modules that build
 * tab pages. Every getTabNNModule accessor except the 1026 one returns the same shared TabModule.
 * That module's create methods each return a new EmptyFragment, so any tab built through it shows
 * an empty page. getTab1026Module instead makes a new Tab1026Module on every call, so only the
 * shared modules are the same object from call to call.
 */
package unnamed;

import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.module.fragment.EmptyFragment;

/** The app's components: the local tab config and the tab modules. */
public class AppComponent {

    /**
     * Created eagerly, and reached only through getInstance.
     */
    private static final AppComponent INSTANCE = new AppComponent();

    /**
     * One MainTabProvider for the process, returned as the MainTabService interface so callers
     * depend only on that.
     */
    private final MainTabService tabConfig = new MainTabProvider();
    /**
     * TabModule has no fields, so sharing one instance across all these accessors carries no state
     * between tabs.
     */
    private final TabModule tabModule = new TabModule();

    public static AppComponent getInstance() {
        return INSTANCE;
    }

    public MainTabService getTabConfig() {
        return tabConfig;
    }

    public TabModule getTab21Module() {
        return tabModule;
    }

    public TabModule getTab49Module() {
        return tabModule;
    }

    public TabModule getTab164Module() {
        return tabModule;
    }

    public TabModule getTab267Module() {
        return tabModule;
    }

    public TabModule getTab489Module() {
        return tabModule;
    }

    public TabModule getTab691Module() {
        return tabModule;
    }

    public Tab1026Module getTab1026Module() {
        // Unlike the other accessors, this one builds a new instance on every call.
        return new Tab1026Module();
    }

    public TabModule getTab1034Module() {
        return tabModule;
    }

    public TabModule getTab1075Module() {
        return tabModule;
    }

    /** The tab modules stand for feature modules that this app does not ship, so their tabs are empty pages. */
    public static class TabModule {
        /**
         * Each create method returns a new EmptyFragment on every call, so two tabs never share a
         * fragment instance.
         */
        public BaseFragment createTab21Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab49Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab66Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab67Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab77Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab164Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab267Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab268Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab489Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab490Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab491Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab691Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab1034Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab1035Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab1075Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab1076Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab1077Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab1078Fragment() {
            return new EmptyFragment();
        }
    }
}
