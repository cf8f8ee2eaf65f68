/*
 * Holds one two-argument callback that, depending on the kind fixed at construction, does one of
 * four things: it applies system-bar and display-cutout insets to a screen's views, finds the next
 * delimiter in text, counts coroutine context elements shared with a flow's context, or forwards
 * an index and count to a view model. Every branch casts p1, p2 and payload to the types it
 * expects, so a caller must pair each kind with matching arguments or a ClassCastException
 * follows. Inset branches return Unit, the search branches return a pair of match index and match
 * length or null, and kind 7 returns a running Int count.
 */
package app.ui.bindings

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import app.databinding.ListScreenBinding
import app.security.ComplianceViewModel
import flowscope.ScopedFlowElement
import flowstate.FlowContextHolder
import io.seldezo.companion.ui.activities.about.AboutActivity
import io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity
import io.seldezo.companion.ui.activities.companion.CompanionActivity
import io.seldezo.companion.ui.activities.logexport.ExportLogsActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Two-argument callback whose behaviour is chosen by [kind]; [payload] is the object it works on.
 */
class DispatchFunction(private val kind: Int, private val payload: Any?) :
    Function2<Any, Any, Any?> {

    /**
     * Each call reads kind afresh, and payload is a val that is never reassigned, so one instance
     * always runs the same branch on the same target.
     */
    override fun invoke(p1: Any, p2: Any): Any? =
        when (kind) {
            0 -> {
                val systemBarInsets = p1 as Insets
                val cutoutInsets = p2 as Insets
                val sceneBinding = payload as ListScreenBinding

                // Horizontal margins add the system bar and cutout insets per side, so a left bar
                // of 0 and a left cutout of 80 give 80. Assigning the changed params back through
                // the setter makes the view request a new layout.
                sceneBinding.appBar.appBar.layoutParams =
                    (sceneBinding.appBar.appBar.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        leftMargin = systemBarInsets.left + cutoutInsets.left
                        rightMargin = systemBarInsets.right + cutoutInsets.right
                    }
                sceneBinding.appBar.toolbar.layoutParams =
                    (sceneBinding.appBar.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Only the system bar inset moves the toolbar down; the cutout's top inset
                        // is not added.
                        topMargin = systemBarInsets.top
                    }
                sceneBinding.cards.layoutParams =
                    (sceneBinding.cards.layoutParams as ConstraintLayout.LayoutParams).apply {
                        setMarginStart(systemBarInsets.left + cutoutInsets.left)
                        setMarginEnd(systemBarInsets.right + cutoutInsets.right)
                    }
                Unit
            }

            1 -> {
                val systemBarInsets = p1 as Insets
                val cutoutInsets = p2 as Insets
                val activity = payload as AboutActivity

                // Same margins as kind 0, applied to this screen's app bar instead of a list
                // binding.
                activity.binding.appBar.appBar.layoutParams =
                    (activity.binding.appBar.appBar.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        leftMargin = systemBarInsets.left + cutoutInsets.left
                        rightMargin = systemBarInsets.right + cutoutInsets.right
                    }
                activity.binding.appBar.toolbar.layoutParams =
                    (activity.binding.appBar.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = systemBarInsets.top
                    }
                Unit
            }

            2 -> {
                val systemBarInsets = p1 as Insets
                val cutoutInsets = p2 as Insets
                val activity = payload as NavigationActivity

                activity.binding.bottomNavigation.apply {
                    // Only the bottom padding changes, to the system bar's bottom inset; the other
                    // sides keep their current padding.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        systemBarInsets.bottom,
                    )
                }

                activity.binding.fragmentContainer.apply {
                    // Side padding keeps content clear of bars and cutouts, while top and bottom
                    // keep their values.
                    setPadding(
                        systemBarInsets.left + cutoutInsets.left,
                        paddingTop,
                        systemBarInsets.right + cutoutInsets.right,
                        paddingBottom,
                    )
                }
                Unit
            }

            3 -> {
                val charSequence = p1 as CharSequence
                val startIndex = p2 as Int
                // With several delimiters, every index from startIndex (clamped to 0) through
                // length is tried, and at each one the first delimiter in list order that matches
                // wins. So ["ab","a"] on "abc" gives (0,2), and "a,b;c" with [",",";"] and
                // startIndex 2 gives (3,1).
                val collection = payload as List<String>
                // First delimiter found at or after startIndex, as its index and the delimiter itself
                val match: Pair<Int, String>? =
                    if (collection.size == 1) {
                        // With one delimiter, a plain indexOf from startIndex is enough.
                        val string = collection.single()
                        val index = charSequence.indexOf(string, startIndex)
                        if (index >= 0) index to string else null
                    } else {
                        (startIndex.coerceAtLeast(0)..charSequence.length).firstNotNullOfOrNull { index ->
                            collection.firstOrNull { it.regionMatches(0, charSequence, index, it.length, ignoreCase = false) }
                                ?.let { index to it }
                        }
                    }
                // Returns the match index and the delimiter's length, or null when nothing
                // matches.
                match?.let { (index, string) -> index to string.length }
            }

            // For single-character delimiters, the first of payload's chars at or after p2 gives
            // (index, 1), so "x=y" with '=' from 0 gives (1, 1); no hit gives null.
            4 -> (p1 as CharSequence).indexOfAny(payload as CharArray, p2 as Int, ignoreCase = false)
                .takeIf { it >= 0 }
                ?.let { index -> index to 1 }

            5 -> {
                val systemBarInsets = p1 as Insets
                val cutoutInsets = p2 as Insets
                val activity = payload as CompanionActivity

                activity.binding.termsLogo.apply {
                    setPadding(
                        paddingLeft,
                        systemBarInsets.top,
                        paddingRight,
                        paddingBottom,
                    )
                }

                activity.binding.copyright.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        systemBarInsets.bottom,
                    )
                }
                Unit
            }

            6 -> {
                val systemBarInsets = p1 as Insets
                val cutoutInsets = p2 as Insets
                val activity = payload as ExportLogsActivity

                activity.binding.appBar.appBar.layoutParams =
                    (activity.binding.appBar.appBar.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        leftMargin = systemBarInsets.left + cutoutInsets.left
                        rightMargin = systemBarInsets.right + cutoutInsets.right
                    }
                activity.binding.appBar.toolbar.layoutParams =
                    (activity.binding.appBar.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = systemBarInsets.top
                    }

                // Content gets side padding that matches the app bar's margins, so both line up
                // beside cutouts.
                activity.binding.contentLayout.apply {
                    setPadding(
                        systemBarInsets.left + cutoutInsets.left,
                        paddingTop,
                        systemBarInsets.right + cutoutInsets.right,
                        paddingBottom,
                    )
                }

                // The bottom inset is added to the existing padding rather than replacing it, so
                // 16 + 48 gives 64.
                activity.binding.recyclerView.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        paddingBottom + systemBarInsets.bottom,
                    )
                }
                Unit
            }

            7 -> {
                // Counts elements shared with the collector's context; the Job element must stem from the collecting coroutine
                var previous = p1 as Int
                val coroutineContext = p2 as CoroutineContext.Element
                val holder = payload as FlowContextHolder

                // Looks up the element with the same key in the flow's own context for comparison.
                val key = coroutineContext.key
                val flowJob = holder.context[key]

                if (key === Job.Key) {
                    val originParent = flowJob as Job?

                    tailrec fun Job.parent(): Job? =
                        when {
                            this === originParent -> this
                            this !is ScopedFlowElement -> this
                            else -> parent?.parent()
                        }

                    // Climbs from the collector's Job through ScopedFlowElement parents until it
                    // reaches the flow's Job, a Job of another type, or a null parent.
                    val originJob = (coroutineContext as Job).parent()

                    // Throws IllegalStateException when the climb ends anywhere but the flow's
                    // Job, including when the flow context has no Job but the climb reaches one.
                    check(originJob === originParent) {
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $originJob, expected child of $originParent.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }

                    // A Job counts as shared only when the flow's context holds one.
                    if (originParent != null) previous++
                    previous
                } else {
                    // Other elements count only if identical to the flow's own. A mismatch
                    // replaces the count with Int.MIN_VALUE, which later increments leave far
                    // below any real element count.
                    if (coroutineContext === flowJob) ++previous else Int.MIN_VALUE
                }
            }

            else -> {
                // Any kind not listed above, negative ones included, treats p1 and p2 as index and
                // count and passes them as one pair to statusItems.update.
                val (index, count) = p1 as Int to p2 as Int
                with(payload as ComplianceViewModel) { statusItems.update(index to count) }
                Unit
            }
        }

    /** ClickHandler kind 5's call on a description button: the document's title and raw text. */
    fun showAlert(titleRes: Int, rawRes: Int) {
        // Passes both ids through as p1 and p2 and drops the result, so what happens depends
        // entirely on kind.
        invoke(titleRes, rawRes)
    }
}
