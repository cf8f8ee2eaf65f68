/*
 * One click handler class serves several dialog buttons. It chooses its behaviour by the action
 * code given at construction and casts target to the type that code expects. Actions 0 and 1
 * belong to PermissionRequest's dialog, as its positive and neutral buttons. Any other code treats
 * target as a DeviceComplianceFragment and replaces that fragment's snackbar. A target of the
 * wrong type for its action fails with a ClassCastException on click.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.os.Build;

import app.companion.location.ClickHandler;
import app.security.DeviceComplianceFragment;
import app.ui.HaltClickListener;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PermissionDialogListener
    implements DialogInterface.OnClickListener
{
  public final int action;
  public final Object target;

  public PermissionDialogListener( int action, Object target ) {
    this.action = action;
    this.target = target;
  }

  public void onClick( DialogInterface dialog, int which ) {
    switch ( this.action ) {
      case 0:
        PermissionRequest request = (PermissionRequest)this.target;
        // Once the request is marked denied, the positive button opens this app's system details
        // page instead of calling onGranted.
        if ( request.prefs.getBoolean( request.deniedKey, false ) ) {
          Intent intent = new Intent(
              Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
          intent.setData(
              Uri.fromParts( "package", "io.seldezo.companionae", null ) );
          intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
          request.activity.startActivity( intent );
        }
        else {
          request.onGranted.invoke();
        }

        break;

      case 1:
        PermissionRequest settingsRequest = (PermissionRequest)this.target;
        // Neutral button: starts whatever settings intent the request was built with.
        settingsRequest.activity.startActivity( settingsRequest.settingsIntent );
        break;

      default:
        // From API 33 on the location permissions are revoked before the
        // snackbar is shown.
        DeviceComplianceFragment fragment = (DeviceComplianceFragment)this.target;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
          List< String > permissions = CollectionsKt.listOf( new String[]{
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION,
              Manifest.permission.ACCESS_BACKGROUND_LOCATION
          } );
          Activity activity = fragment.getActivity();
          if ( activity != null ) {
            // revokeSelfPermissionsOnKill takes effect only when the app process is killed. With
            // no attached activity the revocation is skipped, but the snackbar is still shown.
            activity.revokeSelfPermissionsOnKill( permissions );
          }
          // The previous snackbar is dismissed and the new one is stored in fragment.snackbar, so
          // repeated clicks leave only one visible.
          if ( fragment.snackbar != null ) {
            fragment.snackbar.dismiss();
          }
          Snackbar bar = fragment.showSnackbar( 2131886384 );
          bar.setAction( 2131886385, new HaltClickListener( 1 ) );
          bar.show();
          fragment.snackbar = bar;
        }
        else {
          if ( fragment.snackbar != null ) {
            fragment.snackbar.dismiss();
          }
          Snackbar bar = fragment.showSnackbar( 2131886386 );
          bar.setAction( 2131886387, new ClickHandler( 2, fragment ) );
          bar.show();
          fragment.snackbar = bar;
        }

        break;
    }
  }
}
