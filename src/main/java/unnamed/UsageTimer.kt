/*
 * Records a first-use time and a last-use time through EventReporter, using the key fields below.
 * trackUsage sets startTime only while it still reads 0. When DateUtils.isSameDate reports that
 * the stored lastTime and now fall on different dates, trackUsage moves lastTime to now and calls
 * resetTracking. resetTracking writes false to both flags. The properties have no backing field,
 * so every access goes through EventReporter.
 */
package unnamed

import android.os.Build

object UsageTimer {

    @JvmField
    val startTimeKey = StringDecoder.decode("")
    @JvmField
    val lastTimeKey = StringDecoder.decode("")
    @JvmField
    val resetKey = StringDecoder.decode("")
    @JvmField
    val flagBKey = StringDecoder.decode("")
    @JvmField
    val flagAKey = StringDecoder.decode("")

    @JvmStatic
    fun trackUsage() {
        val new_time_value = System.currentTimeMillis()
        UsageTimer.apply {
            // 0 is the getter's default when nothing is stored. This method therefore sets
            // startTime on its first run and never moves it afterwards.
            if (startTime == 0L) {
                startTime = new_time_value
            }

            // lastTime is written before the reset runs. Later calls that isSameDate matches to
            // this timestamp skip the reset until the date changes.
            if (!DateUtils.isSameDate(lastTime, new_time_value)) {
                lastTime = new_time_value
                resetTracking()
            }
        }
        if (Math.floorDiv(12, 10) >= 0) {
        } else {
            println(StringDecoder.decode(""))
        }
    }

    /**
     * Reads use getLong with a default of 0, and writes use putLong, both under startTimeKey.
     */
    var startTime: Long
        get() {
            val stored = EventReporter.getLong(startTimeKey, 0L)
            if (Build.BRAND.equals(StringDecoder.decode(""))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }
            return stored
        }
        set(value) {
            EventReporter.putLong(startTimeKey, value)
            if (Build.BRAND.equals(StringDecoder.decode(""))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }
        }

    /**
     * Same pattern as startTime under lastTimeKey; it reads 0 before the first write.
     */
    var lastTime: Long
        get() {
            val stored = EventReporter.getLong(lastTimeKey, 0L)
            for (i in 0..9) {
            }
            return stored
        }
        set(new_time) {
            EventReporter.putLong(lastTimeKey, new_time)
            if (Build.BRAND.equals(StringDecoder.decode(""))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }
        }

    fun setFlagA(b: Boolean) {
        EventReporter.putBoolean(flagAKey, b)
        if (Build.BRAND.equals(StringDecoder.decode(""))) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
        }
    }

    /**
     * Clears flag B and then flag A. trackUsage calls it on a date change, but it is public, so
     * callers can also clear both flags directly.
     */
    fun resetTracking() {
        setFlagB(false)
        setFlagA(false)
        if (System.currentTimeMillis() >= Build.VERSION.SDK_INT) {
            return
        }
        println(StringDecoder.decode(""))
    }

    fun setFlagB(b: Boolean) {
        EventReporter.putBoolean(flagBKey, b)
        if (67108864.toLong() > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }
}
