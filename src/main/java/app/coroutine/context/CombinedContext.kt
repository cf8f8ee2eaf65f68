/*
 * Stores a coroutine context of two or more elements as a chain of nodes, each holding one element
 * and a left part that is either another node or a single element. Lookup, removal, equality and
 * size walk the chain from newest to oldest. plus and minusKey build new nodes rather than
 * changing existing ones.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext,
) : CoroutineContext, Serializable {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        // Folds the left part first, so elements reach operation from oldest to newest, with this
        // node's element last.
        return operation(left.fold(initial, operation), element)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        // Each incoming element replaces any element with the same key: removing the key and then
        // adding the element on top keeps one element per key, and a remainder that is empty
        // collapses to the bare element.
        if (context === EmptyCoroutineContext) return this
        return context.fold<CoroutineContext>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else {
                CombinedContext(element, removed)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext || other.size() != size()) return false
        // Same size, so equal when other holds every element of this context
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain ends in a single element, never in an empty context, so this cast
                // holds for the last left part.
                next as CoroutineContext.Element
                return other[next.key] == next
            }
        }
    }

    override fun hashCode(): Int {
        // A plain sum does not depend on order, which matches equals, since equals ignores where
        // each element sits.
        return left.hashCode() + element.hashCode()
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            val result = cur.element[key]
            if (result != null) { return result }

            val next = cur.left
            cur = if (next is CombinedContext) next else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val result = left.minusKey(key)
        // Returning this when the key is absent avoids a copy; a removal that leaves nothing on
        // the left falls back to the lone element.
        return if (result === left) this else {
            if (result === EmptyCoroutineContext) element else {
                CombinedContext(element, result)
            }
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at two to count this node's element and the final single element, so
        // CombinedContext(b, a) gives 2 and each further node adds one.
        var size = 2
        while (true) {
            val next = cur.left
            cur = if (next is CombinedContext) next else {
                return size
            }
            size++
        }
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
