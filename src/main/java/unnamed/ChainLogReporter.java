/*
 * Writes a chain problem to the log as a warning tagged AdLoaderChain, with its type in brackets
 * in front, such as "[1] ...".
 */
package unnamed;

import android.util.Log;

/**
 * Reports a loader chain's log when something went wrong with it (type 1: a cycle was broken).
 */
public final class ChainLogReporter {

    private ChainLogReporter() {
    }

    public static void report(int type, String log) {
        Log.w("AdLoaderChain", "[" + type + "] " + log);
    }
}
