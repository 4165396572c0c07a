/*
 * Pairs an int type with a payload; both are final and fixed at construction.
 */
package unnamed;

/** A message of a type carrying its data. */
public class EventMessage<T> {
    public final int type;
    public final T data;

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
