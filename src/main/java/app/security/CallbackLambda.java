/*
 * Callback that takes an Integer and asks a PermissionRequest to run, registering an
 * ActionHandlerLambda that reloads the compliance data when the request reports back. Variant 0
 * calls the request directly, while any other variant first checks it for null.
 */
package app.security;

import app.permission.PermissionRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackLambda implements Function1 {
  public final int variant;
  public final PermissionRequest permissionRequest;
  public final DeviceComplianceFragment fragment;

  public CallbackLambda(PermissionRequest permissionRequest, DeviceComplianceFragment fragment, int variant) {
    this.variant = variant;
    this.permissionRequest = permissionRequest;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object value) {
    // The Integer is cast but not used, so any other argument type throws ClassCastException.
    Integer code = (Integer) value;
    switch (variant) {
      case 0: {
        // Variant 1 of the handler reloads the same way as variant 0.
        ActionHandlerLambda listener = new ActionHandlerLambda(this.fragment, 1);
        this.permissionRequest.request(listener);
        return Unit.INSTANCE;
      }
      default: {
        PermissionRequest permissionRequest = this.permissionRequest;
        if (permissionRequest != null) {
          permissionRequest.request(new ActionHandlerLambda(this.fragment, 0));
        }
        return Unit.INSTANCE;
      }
    }
  }
}
