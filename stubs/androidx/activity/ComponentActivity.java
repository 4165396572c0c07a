// Stand-in for androidx.activity.ComponentActivity (androidx.activity, with lifecycle-runtime's registry):
// Google's Maven repository is not reachable here. An Activity that is a LifecycleOwner; its small
// Lifecycle follows onCreate..onDestroy and brings each observer up or down to the current state.
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ComponentActivity extends Activity implements LifecycleOwner {

    private final ActivityLifecycle lifecycle = new ActivityLifecycle(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.moveTo(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.moveTo(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.moveTo(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.moveTo(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.moveTo(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    private static final class ActivityLifecycle extends Lifecycle {
        /**
         * Held strongly here; LifecycleRegistry keeps its owner only through a weak reference.
         */
        private final LifecycleOwner owner;
        private final Map<LifecycleObserver, Observed> observers = new LinkedHashMap<>();
        private State state = State.INITIALIZED;

        ActivityLifecycle(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            // Always starts at INITIALIZED, whereas LifecycleRegistry starts a new observer at
            // DESTROYED once the lifecycle is destroyed.
            Observed observed = new Observed(Lifecycling.lifecycleEventObserver(observer), State.INITIALIZED);
            observers.put(observer, observed);
            sync(observer, observed);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void moveTo(State next) {
            state = next;
            // Observers are brought down oldest first, as they are brought up, unlike
            // LifecycleRegistry, which moves them down newest first.
            for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
                Observed observed = observers.get(observer);
                if (observed != null) {
                    sync(observer, observed);
                }
            }
        }

        // Brings one observer to the current state, an event at a time; it may remove itself on the way.
        private void sync(LifecycleObserver key, Observed observed) {
            while (observers.get(key) == observed && observed.state != state) {
                Event event = observed.state.compareTo(state) < 0
                        ? Event.upFrom(observed.state) : Event.downFrom(observed.state);
                observed.state = event.getTargetState();
                observed.observer.onStateChanged(owner, event);
            }
        }
    }

    private static final class Observed {
        final LifecycleEventObserver observer;
        Lifecycle.State state;

        Observed(LifecycleEventObserver observer, Lifecycle.State state) {
            this.observer = observer;
            this.state = state;
        }
    }
}
