/*
 * An immutable pair of code and message, set once by the constructor and only read afterwards.
 */
package unnamed;

/**
 * An error reported to a {@link RewardEventListener}.
 */
public class ErrorEvent {
    private final int code;
    private final String message;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
