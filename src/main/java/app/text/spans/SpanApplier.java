/*
 * One-method callback; PropertyMap files instances under Class keys.
 */
package app.text.spans;

import o3.s_2;

public interface SpanApplier {
    void apply(s_2 record, S0.f_2 context);
}
