package core

/**
 * Names the logger whose events go to the app's log files.
 */
class LogSource
