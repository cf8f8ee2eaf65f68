package app.eventlog

/**
 * Turns one event argument into the text the EventLog table stores. kind is the lambda's number
 * where it was made; every kind writes the argument as it is.
 */
class ArgumentFormatter(@JvmField val kind: Int) : (String) -> CharSequence {
    override fun invoke(argument: String): CharSequence = argument
}
