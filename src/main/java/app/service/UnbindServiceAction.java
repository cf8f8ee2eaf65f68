/*
 * Suspendable block that unbinds the ServiceConnectionHandler that BindServiceAction registered on
 * the same context.
 */
package app.service;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UnbindServiceAction
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
  public final ServiceBinder service;

  public UnbindServiceAction( ServiceBinder service, Continuation completion )
  {
    super( 2, completion );
    this.service = service;
  }

  @Override
  public final Object invoke( Object scope, Object completion ) {
    // Builds a fresh instance bound to the given completion and runs it at once with Unit.
    return ( (UnbindServiceAction)this.create(
        (CoroutineScope)scope, (Continuation< ? >)completion ) ).invokeSuspend( Unit.INSTANCE );
  }

  @Override
  public final Continuation create( Object value,
                                            Continuation< ? > completion )
  {
    return new UnbindServiceAction( this.service, completion );
  }

  @Override
  public final Object invokeSuspend( Object result ) {
    ResultKt.throwOnFailure( result );
    ServiceBinder binder = this.service;
    // unbindService needs the same connection object that was passed to bindService. The platform
    // throws IllegalArgumentException if that connection is not currently registered.
    binder.context.unbindService( binder.connection );
    return Unit.INSTANCE;
  }

}
