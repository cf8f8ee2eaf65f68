/*
 * Holds ServiceBinder.disconnect's suspended state. Resumption stores the result, sets label's top
 * bit and re-enters disconnect with this same object.
 */
package app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DisconnectContinuation
    extends ContinuationImpl
{
  public ServiceBinder binder;
  public final ServiceBinder owner;
  public Object result;
  public int label;

  public DisconnectContinuation( ServiceBinder owner, ContinuationImpl completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend( Object state ) {
    this.result = state;
    this.label |= Integer.MIN_VALUE;
    return this.owner.disconnect( this );
  }

}
