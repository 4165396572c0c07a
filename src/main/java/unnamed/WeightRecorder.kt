/*
 * Keeps three single weight values and a per-day weight history through EventReporter. Each single
 * value is an int under its own key and reads 0 when unset. The history is a WeightDay list
 * serialised by fastjson into one string under weightRecords. loadWeightRecords parses that
 * string, and saveTodayWeight replaces or appends today's entry and writes the whole list back.
 * getWeightChange compares the last two entries. Among the setters, only setThirdWeight also
 * updates the history.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import com.renrilin.stepaward.module.weightmanage.WeightDay
import com.alibaba.fastjson.JSON
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WeightRecorder {
    @JvmField
    val firstWeight = StringDecoder.decode("")
    @JvmField
    val secondWeight = StringDecoder.decode("")
    @JvmField
    val thirdWeight = StringDecoder.decode("")
    @JvmField
    val weightRecords = StringDecoder.decode("")

    fun setFirstWeight(w: Int) {
        EventReporter.putInt(firstWeight, w)
        for (i in 0..9) {
        }
    }

    fun getSecondWeight(): Int {
        val obtain = EventReporter.getInt(secondWeight, 0)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return obtain
    }

    fun getFirstWeight() = EventReporter.getInt(firstWeight, 0).also {
        if (67108864.toLong() > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    fun setSecondWeight(w: Int) {
        EventReporter.putInt(secondWeight, w)
        if (Build.BRAND.equals(StringDecoder.decode(""))) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
        }
    }

    /**
     * Performs a read-modify-write of the whole history. It loads the list, replaces today's entry
     * or appends one, then serialises and stores the full list.
     */
    fun saveTodayWeight(w: Int) {
        // Entries are matched on this formatted string. Changing the date pattern would stop
        // stored entries matching today, so a second entry for the same day would be appended.
        val today =
            SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).let {
                it.format(Date())
            }
        val today_weight_data = WeightDay(today, w)
        val all_day_weights: ArrayList<WeightDay> = loadWeightRecords()
        // Holds -1 when no entry matches, otherwise the index of the first entry whose date equals
        // today. For example, history [d1, d2, today] gives 2, so that slot is overwritten instead
        // of a fourth entry being added.
        var has_today = -1
        all_day_weights.let {
            val each = it.iterator()
            var index = 0
            while (each.hasNext()) {
                val weight_day_data = each.next()
                if (today.toString().equals(weight_day_data.date)) {
                    has_today = index
                    break
                }
                index++
            }
        }
        // A new day's entry goes at the end of the list. getWeightChange reads the last two
        // positions.
        if (has_today > -1) {
            all_day_weights[has_today] = today_weight_data
        } else {
            all_day_weights.add(today_weight_data)
        }
        StringDecoder.decode("")
        StringDecoder.decode("").plus(all_day_weights)
        EventReporter.putString(weightRecords, JSON.toJSONString(all_day_weights))
        if (Math.floorDiv(12, 10) < 0) {
            println(StringDecoder.decode(""))
        }
    }

    /**
     * Returns the last entry's weight minus the previous one, taken by list position rather than
     * by date. For example, weights [70, 72, 71] give 71 - 72 = -1. An empty list or a single
     * entry returns 0.
     */
    fun getWeightChange(): Int {
        val all_day_weights: ArrayList<WeightDay> = loadWeightRecords()
        all_day_weights.let {
            if (it.isEmpty()) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
                return 0
            }
        }
        all_day_weights.let {
            if (it.size == 1) {
                if (67108864.toLong() > System.currentTimeMillis()) {
                    println(StringDecoder.decode(""))
                }
                return 0
            }
        }
        val difference_value =
            all_day_weights[all_day_weights.size - 1].weight - all_day_weights[all_day_weights.size - 2].weight
        if (67108864.toLong() > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
        return difference_value
    }

    fun getThirdWeight(): Int {
        val obtain = EventReporter.getInt(thirdWeight, 0)
        if (67108864.toLong() > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
        return obtain
    }

    /**
     * Always returns a new mutable list. An empty stored string, or one that fastjson fails to
     * parse, yields an empty list because the exception is swallowed. A later saveTodayWeight
     * would then store a list holding only today's entry.
     */
    fun loadWeightRecords(): ArrayList<WeightDay> {
        val all_day_weights: ArrayList<WeightDay> = ArrayList()
        val weight_records_content = EventReporter.getString(weightRecords, "")
        StringDecoder.decode("")
        StringDecoder.decode("").plus(weight_records_content)
        weight_records_content.let {
            if (!TextUtils.isEmpty(it)) {
                try {
                    all_day_weights.addAll(
                        ArrayList(
                            JSON.parseArray(
                                weight_records_content,
                                WeightDay::class.java
                            )
                        )
                    )
                } catch (_: Exception) {
                }
            }
        }
        for (i in 0..9) {
        }
        return all_day_weights
    }

    /**
     * Records today's history entry before storing the third value, so both hold w once the call
     * returns.
     */
    fun setThirdWeight(w: Int) {
        saveTodayWeight(w)
        EventReporter.putInt(thirdWeight, w)
        if (Math.floorDiv(12, 10) >= 0) {
        } else {
            println(StringDecoder.decode(""))
        }
    }
}
