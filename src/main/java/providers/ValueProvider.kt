package providers

/** A value handed out on request (BindingAction kind 4). */
interface ValueProvider {
    fun get(): Any?
}
