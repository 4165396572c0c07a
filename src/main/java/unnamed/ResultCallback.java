/*
 * Carries either a result or a failure message, with no error code.
 */
package unnamed;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String message);
}
