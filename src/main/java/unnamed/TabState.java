/*
 * Global flags shared across threads. Volatile makes each write visible everywhere; the defaults
 * are false and zero.
 */
package unnamed;

/** Main page state: which tab is selected and the server's tab count. */
public final class TabState {

    public static volatile boolean welfareTabSelected;
    public static volatile boolean fuLiTabSelected;
    public static volatile int tabCount;

    private TabState() {
    }
}
