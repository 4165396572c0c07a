/*
 * A marker interface with no methods, so implementing it takes no code.
 */
package unnamed;

public interface CoroutineCallback {
}
