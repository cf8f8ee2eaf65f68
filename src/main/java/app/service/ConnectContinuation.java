/*
 * Holds ServiceBinder.connect's suspended state, including value and block. Resumption records the
 * result, sets label's top bit and calls connect again with a null first argument and this
 * continuation.
 */
package app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ConnectContinuation
    extends ContinuationImpl
{
  public final ServiceBinder owner;
  public Object value;
  public Function2 block;
  public Object result;
  public int label;

  public ConnectContinuation( ServiceBinder owner, ContinuationImpl completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend( Object state ) {
    this.result = state;
    this.label |= Integer.MIN_VALUE;
    return this.owner.connect( null, this );
  }

}
