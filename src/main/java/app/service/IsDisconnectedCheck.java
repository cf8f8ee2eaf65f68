/*
 * Coroutine body that works as a suspend predicate on ConnectionState values: invoke calls create
 * to put the value in a new instance, then runs invokeSuspend at once with Unit.
 */
package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IsDisconnectedCheck
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
  /**
   * Set by create and read only by invokeSuspend.
   */
  public Object state;

  public IsDisconnectedCheck( int arity, Continuation completion ) {
    super( arity, completion );
  }

  @Override
  public final Object invoke( Object value, Object  completion ) {
    return ( (IsDisconnectedCheck)this.create(
        (ConnectionState)value, (Continuation< ? >)completion )
    ).invokeSuspend( Unit.INSTANCE );
  }

  @Override
  public final Continuation create(
      Object value, Continuation<?> completion )
  {
    // Arity 2 matches the two invoke arguments, the value and the completion.
    IsDisconnectedCheck isDisconnectedCheck = new IsDisconnectedCheck(2, completion);
    isDisconnectedCheck.state = value;
    return isDisconnectedCheck;
  }

  @Override
  public final Object invokeSuspend( Object result ) {
    // A failure passed in on resume is rethrown before the state is tested.
    ResultKt.throwOnFailure( result );
    // True for every state except Connecting, including Connected, Disconnected and Failed, so it
    // is false only while a connection is in progress.
    return !( ( (ConnectionState)this.state instanceof Connecting ) );
  }
}
