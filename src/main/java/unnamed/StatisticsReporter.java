/*
 * A single shared instance writes each ad load event as one info line under the AdStatistics tag.
 */
package unnamed;

import android.util.Log;

/**
 * Reports ad loads to the log.
 */
public final class StatisticsReporter {
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Example: finished false, session s1 and type 2 give "load started session=s1 type=2 ..."; ok
     * and at are printed even for a start.
     */
    public void reportLoad(boolean finished, String sessionId, int loadType, String positionId, String loaderName,
                           int loadSequence, String sourceId, String strategyId, boolean succeeded, long time) {
        Log.i("AdStatistics", (finished ? "load finished" : "load started") + " session=" + sessionId
                + " type=" + loadType + " position=" + positionId + " loader=" + loaderName + " #" + loadSequence
                + " source=" + sourceId + " strategy=" + strategyId + " ok=" + succeeded + " at=" + time);
    }
}
