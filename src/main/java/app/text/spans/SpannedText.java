/*
 * Collects plain characters in a StringBuilder and keeps span placements beside them as
 * SpanRecords, so text can be appended with its spans and later cut out as a Spanned. Appending a
 * Spanned source first copies its spans, shifted by the current length, and then adds the
 * characters. Records are pushed onto the deque's head, and subSequence reads them oldest first to
 * re-apply the ones that touch its window.
 */
package app.text.spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SpannedText implements Appendable, CharSequence {
    public final StringBuilder text;
    /**
     * Used as a stack: push adds at the head, so a reversed copy or descendingIterator gives
     * insertion order.
     */
    public final ArrayDeque spans = new ArrayDeque(8);

    public SpannedText() {
        this.text = new StringBuilder("");
        copySpans(0, "");
    }

    /**
     * Arrays are flattened recursively, so each non-null element gets its own record over the same
     * range, and null spans are skipped. Offsets are not checked here; subSequence clamps them to
     * its window.
     */
    public static void addSpans(SpannedText text, Object span, int start, int end) {
        if (span == null) {
            return;
        }
        if (span.getClass().isArray()) {
            for (Object element : (Object[]) span) {
                addSpans(text, element, start, end);
            }
        } else {
            // Spans added here get SPAN_EXCLUSIVE_EXCLUSIVE, while copied spans keep their source
            // flags.
            SpanRecord spanRecord = new SpanRecord(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.spans.push(spanRecord);
        }
    }

    public final void appendChar(char c) {
        this.text.append(c);
    }

    public final Appendable append(char c) {
        this.text.append(c);
        return this;
    }

    /**
     * The offset must be this text's length before the source is appended; both CharSequence
     * appends call this before StringBuilder.append to keep that true.
     */
    public final void copySpans(int offset, CharSequence source) {
        if (!(source instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) source;
        boolean isSpanBuilder = spanned instanceof SpanBuilder;
        Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
        int length = spans != null ? spans.length : 0;
        if (length <= 0) {
            return;
        }
        ArrayDeque arrayDeque = this.spans;
        // subSequence ends up applying a SpanBuilder's spans in reverse array order and other
        // sources' spans in array order.
        if (isSpanBuilder) {
            for (int index = length - 1; index >= 0; index--) {
                Object span = spans[index];
                int spanFlags = spanned.getSpanFlags(span);
                // Offsets shift by the length of this text before the append. For example, span
                // 2..5 appended at 10 becomes 12..15.
                arrayDeque.push(new SpanRecord(
                        span,
                        spanned.getSpanStart(span) + offset,
                        spanned.getSpanEnd(span) + offset,
                        spanFlags
                ));
            }
        } else {
            for (int index = 0; index < length; index++) {
                Object span = spans[index];
                int spanFlags = spanned.getSpanFlags(span);
                arrayDeque.push(new SpanRecord(
                        span,
                        spanned.getSpanStart(span) + offset,
                        spanned.getSpanEnd(span) + offset,
                        spanFlags
                ));
            }
        }
    }

    public final char charAt(int index) {
        return this.text.charAt(index);
    }

    public final int length() {
        return this.text.length();
    }

    /**
     * A window with end <= start, or one outside the text, gets no spans and falls through to
     * StringBuilder.subSequence, which returns an empty sequence for start == end and throws for
     * out-of-range bounds.
     */
    public final CharSequence subSequence(int start, int end) {
        List list;
        StringBuilder sb = this.text;
        int length = sb.length();
        if (end > start && start >= 0 && end <= length) {
            ArrayDeque arrayDeque = this.spans;
            // The full-text window takes every record, reversed into insertion order.
            if (start == 0 && length == end) {
                ArrayList arrayList = new ArrayList(arrayDeque);
                Collections.reverse(arrayList);
                list = Collections.unmodifiableList(arrayList);
            } else {
                ArrayList matching = new ArrayList(0);
                Iterator descendingIterator = arrayDeque.descendingIterator();
                while (descendingIterator.hasNext()) {
                    SpanRecord spanRecord = (SpanRecord) descendingIterator.next();
                    // A record is kept if its span starts inside the window, ends inside it, or
                    // covers it. For window 5..8: 3..6 is kept (it ends inside), 2..10 is kept (it
                    // covers the window), and 8..9 is dropped (it starts at the window's end).
                    if ((spanRecord.start >= start && spanRecord.start < end) || ((spanRecord.end <= end && spanRecord.end > start) || (spanRecord.start < start && spanRecord.end > end))) {
                        matching.add(spanRecord);
                    }
                }
                list = Collections.unmodifiableList(matching);
            }
        } else {
            list = Collections.emptyList();
        }
        // With no overlapping spans the result is a plain StringBuilder subsequence, not a
        // Spanned.
        if (list.isEmpty()) {
            return sb.subSequence(start, end);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb.subSequence(start, end));
        int resultLength = spannableStringBuilder.length();
        for (int i = 0; i < list.size(); i++) {
            SpanRecord record = (SpanRecord) list.get(i);
            // Both ends move by the window's start; the start is clamped to 0 and the end is capped
            // at the result length. For example, span 6..7 in window 5..8 becomes 1..2.
            int max = Math.max(0, record.start - start);
            spannableStringBuilder.setSpan(record.span, max, Math.min(resultLength, record.end - start), record.flags);
        }
        return spannableStringBuilder;
    }

    public final String toString() {
        return this.text.toString();
    }

    public final Appendable append(CharSequence csq, int start, int end) {
        // Spans come from this sliced subsequence, so only the ones it carries are copied, with
        // offsets relative to the slice.
        CharSequence subSequence = csq.subSequence(start, end);
        StringBuilder sb = this.text;
        copySpans(sb.length(), subSequence);
        sb.append(subSequence);
        return this;
    }

    public final Appendable append(CharSequence csq) {
        StringBuilder sb = this.text;
        // A null csq adds no spans, and StringBuilder then appends the four characters null.
        copySpans(sb.length(), csq);
        sb.append(csq);
        return this;
    }
}
