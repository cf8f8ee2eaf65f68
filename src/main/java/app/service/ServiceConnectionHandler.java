/*
 * Android ServiceConnection that turns binding callbacks into ServiceBinder state. A connection
 * publishes Connected with a stub built by the binder's stubFactory. A disconnect, a dead binding
 * and a null binding each publish Disconnected. Each callback logs the component name first.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;


public final class ServiceConnectionHandler
    implements ServiceConnection
{
  public final ServiceBinder service;

  public ServiceConnectionHandler( ServiceBinder service ) {
    this.service = service;
  }

  @Override
  public void onServiceConnected( ComponentName name, IBinder binder ) {
    // Null arguments throw from these checks before any state changes.
    Intrinsics.checkNotNullParameter( name, "name" );
    Intrinsics.checkNotNullParameter( binder, "binder" );
    Logger.instance.log( name + " onServiceConnected" );
    service.state.setValue( new Connected( service.stubFactory.invoke( binder ) ) );
  }

  @Override
  public void onServiceDisconnected( ComponentName name ) {
    Intrinsics.checkNotNullParameter( name, "name" );
    Logger.instance.log( name + " onServiceDisconnected" );
    service.state.setValue( new Disconnected() );
  }

  @Override
  public void onBindingDied( ComponentName name ) {
    Intrinsics.checkNotNullParameter( name, "name" );
    Logger.instance.log( name + " onBindingDied" );
    service.state.setValue( new Disconnected() );
  }

  /**
   * The platform calls this when the service's onBind returns null, so no stub can be built.
   */
  @Override
  public void onNullBinding( ComponentName name ) {
    Intrinsics.checkNotNullParameter( name, "name" );
    Logger.instance.log( name + " onNullBinding" );
    service.state.setValue( new Disconnected() );
  }
}
