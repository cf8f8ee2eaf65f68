package dates

/** How DateFormatter writes a time. */
enum class DateStyle {
    /** the device's short date and time, for the screens */
    Standard,

    /** ISO 8601 with milliseconds and the offset of the device's time zone, for files */
    ISO8601,
}
