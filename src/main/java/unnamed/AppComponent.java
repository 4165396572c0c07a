package unnamed;

import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.module.fragment.EmptyFragment;

/**
 * The app's components: the local tab config and the tab modules. The tab modules stand for feature modules
 * that this app does not ship, so their tabs are empty pages.
 */
public class AppComponent {

    private static volatile AppComponent instance;

    private final MainTabService tabConfig = new MainTabProvider();

    public AppComponent() {
    }

    public static AppComponent getInstance() {
        if (instance == null) {
            synchronized (AppComponent.class) {
                if (instance == null) {
                    instance = new AppComponent();
                }
            }
        }
        return instance;
    }

    public MainTabService getTabConfig() {
        return tabConfig;
    }

    public Tab21Module getTab21Module() {
        return new Tab21Module();
    }

    public Tab49Module getTab49Module() {
        return new Tab49Module();
    }

    public Tab164Module getTab164Module() {
        return new Tab164Module();
    }

    public Tab267Module getTab267Module() {
        return new Tab267Module();
    }

    public Tab489Module getTab489Module() {
        return new Tab489Module();
    }

    public Tab691Module getTab691Module() {
        return new Tab691Module();
    }

    public Tab1026Module getTab1026Module() {
        return new Tab1026Module();
    }

    public Tab1034Module getTab1034Module() {
        return new Tab1034Module();
    }

    public Tab1075Module getTab1075Module() {
        return new Tab1075Module();
    }

    public static class Tab21Module {
        public BaseFragment createTab21Fragment() {
            return new EmptyFragment();
        }
    }

    public static class Tab49Module {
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
    }

    public static class Tab164Module {
        public BaseFragment createTab164Fragment() {
            return new EmptyFragment();
        }
    }

    public static class Tab267Module {
        public BaseFragment createTab267Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab268Fragment() {
            return new EmptyFragment();
        }
    }

    public static class Tab489Module {
        public BaseFragment createTab489Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab490Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab491Fragment() {
            return new EmptyFragment();
        }
    }

    public static class Tab691Module {
        public BaseFragment createTab691Fragment() {
            return new EmptyFragment();
        }
    }

    public static class Tab1034Module {
        public BaseFragment createTab1034Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab1035Fragment() {
            return new EmptyFragment();
        }
    }

    public static class Tab1075Module {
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
