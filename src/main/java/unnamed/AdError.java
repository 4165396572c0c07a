/*
 * Adds no state; the code and message go straight to ErrorEvent.
 */
package unnamed;

/**
 * Why an ad failed to show: the ad SDK's error, an {@link ErrorEvent} under the name its show callbacks use.
 */
public class AdError extends ErrorEvent {

    public AdError(int code, String message) {
        super(code, message);
    }
}
