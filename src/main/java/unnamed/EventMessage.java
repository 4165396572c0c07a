package unnamed;

/** A message of a type carrying its data. */
public class EventMessage<T> {
    private final int type;
    private final T data;

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
