/*
 * Coroutine frame for EventLog.dispatch that keeps the pending action, the resumed result and the
 * state label between suspensions. On resume it records the result, sets the label's sign bit and
 * calls dispatch again, passing itself.
 */
package app.dispatch;

import io.seldezo.companion.model.actions.domain.Action;

import app.eventlog.EventLog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
  public Action action;
  public Object result;
  public int label;
  public final EventLog eventLog;

  public ActionContinuation(EventLog eventLog, ContinuationImpl completion) {
    super(completion);
    this.eventLog = eventLog;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.eventLog.dispatch(null, null, null, this);
  }
}
