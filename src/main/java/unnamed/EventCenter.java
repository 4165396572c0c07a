/*
 * A singleton bus whose subscriber list is copy-on-write. A post iterates a snapshot, so a
 * subscriber registered during a post first sees the next event.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's event bus: each posted event goes to every registered subscriber, on the posting thread. */
public final class EventCenter {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final EventCenter DEFAULT = new EventCenter();

    /**
     * Duplicates are kept: a subscriber registered twice receives each event twice.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventCenter getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            // An exception thrown by one subscriber stops delivery to the subscribers after it.
            subscriber.onEvent(event);
        }
    }
}
