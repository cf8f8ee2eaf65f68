/*
 * Suspendable block that binds the owning ServiceBinder's context to a service with
 * BIND_AUTO_CREATE. It registers the binder's ServiceConnectionHandler, so later connection events
 * update the binder's state.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BindServiceAction
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
  public final ServiceBinder service;
  public final Intent intent;

  public BindServiceAction( ServiceBinder service,
                            Intent        intent,
                            Continuation  completion )
  {
    super( 2, completion );
    this.service = service;
    this.intent = intent;
  }

  @Override
  public final Object invoke( Object scope, Object completion ) {
    // Each call builds a fresh instance with the given completion and runs it immediately, with
    // Unit as the resume value.
    return ( (BindServiceAction)this.create( (CoroutineScope) scope,
        (Continuation< ? >)completion ) ).invokeSuspend( Unit.INSTANCE );
  }

  @Override
  public final Continuation create( Object value,
                                            Continuation< ? >      completion )
  {
    return new BindServiceAction( this.service, this.intent, completion );
  }

  @Override
  public final Object invokeSuspend( Object result ) {
    // A failed resume value is rethrown before binding. The block's result is bindService's
    // boolean, boxed, which reports whether binding started.
    ResultKt.throwOnFailure( result );
    ServiceBinder binder = this.service;
    Context context = binder.context;
    ServiceConnectionHandler connection = binder.connection;
    return context.bindService( this.intent, connection, Context.BIND_AUTO_CREATE );
  }

}
