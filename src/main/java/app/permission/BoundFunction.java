package app.permission;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;

// Function reference that passes its argument to the receiver; when the
// non-blocking send fails, it sends again while blocking.
public final class BoundFunction
    implements Function1,
               FunctionBase,
               Serializable
{
  public final int arity;
  public final boolean flagged;
  public final Object receiver;
  public final Class ownerClass;
  public final String name;
  public final String signature;

  /**
   * The low bit of flags sets flagged and the remaining bits shift down into arity. For example,
   * flags 3 gives flagged true and arity 1.
   */
  public BoundFunction(Object receiver, Class ownerClass, String name, String signature, int flags) {
    this.receiver = receiver;
    this.ownerClass = ownerClass;
    this.name = name;
    this.signature = signature;
    boolean flag = true;
    if ( ( flags & 1 ) != 1 ) {
      flag = false;
    }

    this.flagged = flag;
    this.arity = flags >> 1;
  }

  /**
   * Fixed at 1, whatever flags held.
   */
  public int getArity() {
    return 1;
  }

  /**
   * Hashes the same fields equals compares, so equal instances hash alike; 1231 and 1237 follow
   * Boolean.hashCode.
   */
  public int hashCode() {
    Object act = this.receiver;
    int hash = ( act != null
        ? act.hashCode()
        : 0 ) * 31;
    hash = ( this.ownerClass.hashCode() + hash ) * 31;
    hash = ( this.name.hashCode() + hash ) * 31;
    return ( ( ( this.signature.hashCode() + hash ) * 31 + ( this.flagged ? 1231 : 1237 ) )
        * 31 + 1 ) * 31 + this.arity;
  }

  public boolean equals( Object other ) {
    if ( this == other ) {
      return true;
    }
    else if ( !( other instanceof BoundFunction ) ) {
      return false;
    }
    else {
      BoundFunction function = (BoundFunction)other;
      return this.flagged != function.flagged ? false : ( this.arity != function.arity ? false : ( !Intrinsics.areEqual( this.receiver, function.receiver ) ? false : ( !this.ownerClass.equals( function.ownerClass ) ? false : ( !this.name.equals( function.name ) ? false : this.signature.equals( function.signature ) ) ) ) );
    }
  }

  public Object invoke( Object element ) {
    // The receiver must be a Channel; any other receiver fails this cast.
    SendChannel sink = (Channel) this.receiver;
    // trySendBlocking first tries trySend; when that fails, runBlocking holds the calling thread
    // until the retried send completes, so a call from the main thread can stall it.
    ChannelsKt.trySendBlocking( sink, element );

    // Always returns Unit, and the outcome of the send is dropped.
    return Unit.INSTANCE;
  }

  @Override
  public String toString() {
    return Reflection.renderLambdaToString( this );
  }
}
