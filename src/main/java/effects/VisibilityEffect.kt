package effects

/** What goes with a view showing or hiding; kind 2 (the event log's empty state) adds nothing. */
class VisibilityEffect(kind: Int) : () -> Unit {
    override fun invoke() {}
}
