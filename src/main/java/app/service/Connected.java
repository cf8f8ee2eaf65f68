/*
 * Connection state carrying the stub that ServiceConnectionHandler builds from the bound IBinder.
 * Two instances are equal when their stubs are equal, including two null stubs, and a null stub
 * hashes to 0.
 */
package app.service;

import kotlin.jvm.internal.Intrinsics;

public final class Connected
    extends ConnectionState
{
  public final Object stub;

  public Connected(Object stub) {
    this.stub = stub;
  }

  public final boolean equals( Object other ) {
    if ( this == other ) {
      return true;
    }
    else if ( !( other instanceof Connected ) ) {
      return false;
    }
    else {
      Connected that = (Connected) other;
      return Intrinsics.areEqual( this.stub, that.stub );
    }
  }

  public int hashCode() {
    Object stub = this.stub;
    return stub == null ? 0 : stub.hashCode();
  }

  public String toString() {
    return "Connected(stub=" + this.stub + ')';
  }
}
