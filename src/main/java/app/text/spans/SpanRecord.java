/*
 * Immutable placement of one span: offsets and Spanned flags that SpannedText keeps and later
 * re-applies.
 */
package app.text.spans;

public final class SpanRecord {
    public final int end;
    public final int flags;
    public final Object span;
    public final int start;

    public SpanRecord(Object span, int start, int end, int flags) {
        this.span = span;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }
}
