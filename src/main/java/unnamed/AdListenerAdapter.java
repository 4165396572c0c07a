package unnamed;

/**
 * The listener that a handler's callers extend, overriding only the callbacks they need.
 */
public class AdListenerAdapter extends AdListener {
}
