/*
 * SpannableStringBuilder subclass whose spans SpannedText.copySpans copies in reverse array order.
 */
package app.text.spans;

import android.text.SpannableStringBuilder;

public final class SpanBuilder extends SpannableStringBuilder {
    public SpanBuilder(CharSequence source) {
        super(source);
    }
}
