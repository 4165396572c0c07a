// Stand-in for SensorsData's click tracking (SensorsData Android SDK): its analytics server is not served here,
// so a tracked click is recorded nowhere.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public final class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }
}
