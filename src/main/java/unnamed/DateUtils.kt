package unnamed

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    /**
     * Formats [timeMillis] with [pattern].
     * @return the formatted date, or an empty string if formatting fails
     */
    fun formatDate(timeMillis: Long, pattern: String): String {
        val formatted = try {
            val sdf = SimpleDateFormat(pattern, java.util.Locale.US)
            sdf.format(Date(timeMillis))
        } catch (e: Exception) {
            ""
        }
        return formatted
    }

    /**
     * Checks whether both timestamps format to the same non-empty date string.
     */
    fun isSameDate(timeMillis1: Long, timeMillis2: Long): Boolean {
        val same = try {
            val date1 = formatDate(timeMillis1, yp.o0o00O0O(""))
            val date2 = formatDate(timeMillis2, yp.o0o00O0O(""))
            if (date1.isEmpty() || date2.isEmpty()) {
                false
            } else {
                date1 == date2
            }
        } catch (e: Exception) {
            false
        }
        return same
    }
}
