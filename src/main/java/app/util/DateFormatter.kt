package app.util

import android.content.Context
import time.Clock
import dates.DateStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the app's times (milliseconds since the epoch) in one of the DateStyles; the screens' style
 * follows the device's date and time settings.
 */
class DateFormatter(private val context: Context, private val clock: Clock) {

    fun format(timestamp: Long, style: DateStyle): String {
        val date = Date(timestamp)
        return when (style) {
            DateStyle.Standard ->
                android.text.format.DateFormat.getDateFormat(context).format(date) + " " +
                        android.text.format.DateFormat.getTimeFormat(context).format(date)
            DateStyle.ISO8601 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(date)
        }
    }
}
