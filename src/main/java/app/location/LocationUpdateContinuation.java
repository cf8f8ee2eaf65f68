/*
 * Keeps the state of a suspended LocationReporter.sendLocation call: key, Location, action, a
 * startTime and endTime pair, and the last result.
 */
package app.location;

import android.location.Location;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationUpdateContinuation extends ContinuationImpl {
    public int label;
    public String key;
    public Location location;
    public Action action;
    public long startTime;
    public long endTime;
    public Object result;
    public final LocationReporter this$0;

    public LocationUpdateContinuation(LocationReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reporter;
    }

    /**
     * Resuming stores the value, sets label's sign bit and re-enters sendLocation with nulls and
     * false, so this object carries every saved value.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendLocation(null, null, false, null, this);
    }
}
