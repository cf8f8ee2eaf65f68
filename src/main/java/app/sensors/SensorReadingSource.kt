package app.sensors

/** Marks a source of sensor readings (SecurityHelpers.reportOrientation). */
interface SensorReadingSource
