package app.eventlog

/**
 * Turns one event argument into the text the EventLog table stores. kind tells its callers
 * apart; every kind writes the argument as it is.
 */
class ArgumentFormatter(@JvmField val kind: Int) : (String) -> CharSequence {
    override fun invoke(argument: String): CharSequence = argument
}
