/*
 * Holds ServiceBinder.bind's suspended state (binder, result, label). On resumption it stores the
 * result, sets label's top bit and re-enters bind with itself.
 */
package app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindServiceContinuation
    extends ContinuationImpl
{
  public ServiceBinder binder;
  public final ServiceBinder owner;
  public Object result;
  public int label;

  public BindServiceContinuation( ServiceBinder owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object instance) {
    this.result = instance;
    this.label |= Integer.MIN_VALUE;
    return this.owner.bind( this );
  }
}
