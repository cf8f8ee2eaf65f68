/*
 * Wraps one runtime permission for an activity. request() weighs the platform grant state, the
 * rationale flag and two flags kept in private SharedPreferences, then either runs onGranted at
 * once or shows an explanation dialog. The dialog's buttons hand control to
 * PermissionDialogListener, which reads the same preferences, activity and settings intent from
 * this object. Preference keys are the permission name plus a suffix, so each permission keeps its
 * own asked and denied flags.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.defaults.DefaultAction;
import app.defaults.DefaultCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionRequest {
  public final AppCompatActivity activity;
  public final String permission;
  public final int rationaleRes;
  public final int titleRes;
  public final Intent settingsIntent;
  /**
   * Replaceable callbacks: the constructor's defaults stay until a caller assigns others, and
   * request() always overwrites onResult.
   */
  public Function0 onGranted;
  public Function1 onResult;
  public final String askedKey;
  public final String deniedKey;
  public final SharedPreferences prefs;

  public PermissionRequest( AppCompatActivity activity, String permission, int rationaleRes, int titleRes, Intent settingsIntent ) {
    this.activity = activity;
    this.permission = permission;
    this.rationaleRes = rationaleRes;
    this.titleRes = titleRes;
    this.settingsIntent = settingsIntent;
    this.onGranted = new DefaultAction(2);
    this.onResult = new DefaultCallback(7);
    this.askedKey = this.permission.concat( ".ASKED" );
    this.deniedKey = this.permission.concat( ".DENIED" );
    this.prefs = this.activity.getSharedPreferences( "io.seldezo.util.PermissionRequest.preferences", Context.MODE_PRIVATE );
  }

  public void request( Function1 result ) {
    this.onResult = result;
    AppCompatActivity activity = this.activity;
    String permission = this.permission;
    // Whenever permission is not granted and the system still offers a rationale, the denied flag
    // is cleared, so the checks below read false. Example: not granted and rationale true gives
    // deniedKey false, and the dialog path is taken.
    if ( !( ContextCompat.checkSelfPermission( activity, permission ) == PackageManager.PERMISSION_GRANTED )
        && activity.shouldShowRequestPermissionRationale( permission ) ) {
      SharedPreferences.Editor edit = this.prefs.edit();
      edit.putBoolean( this.deniedKey, false );
      edit.apply();
    }

    if ( !this.prefs.getBoolean( this.askedKey, false )
        && activity.shouldShowRequestPermissionRationale( permission ) ) {
      SharedPreferences.Editor edit = this.prefs.edit();
      edit.putBoolean( this.askedKey, true );
      edit.apply();
    }

    // If the permission is granted or no rationale is offered, and the denied flag is clear,
    // onGranted runs directly and no dialog appears. Otherwise the dialog is built.
    if ( ContextCompat.checkSelfPermission( activity, permission ) == PackageManager.PERMISSION_GRANTED
        || !activity.shouldShowRequestPermissionRationale( permission ) ) {
      if ( !this.prefs.getBoolean( this.deniedKey, false ) ) {
        this.onGranted.invoke();
        return;
      }
    }

    int button;
    String message;
    // The positive button label and the message suffix both follow the denied flag. This matches
    // PermissionDialogListener action 0, which opens app settings when that flag is set.
    if ( this.prefs.getBoolean( this.deniedKey, false ) ) {
      button = 2131886387;
    }
    else {
      button = 2131886318;
    }

    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder( activity, 2131951618 );
    message = activity.getString( this.rationaleRes );
    Intrinsics.checkNotNullExpressionValue( message, "getString(...)" );
    // once denied, the message gets an extra hint appended
    if ( this.prefs.getBoolean( this.deniedKey, false ) ) {
      String suffix = activity.getString( 2131886388 );
      message = message.concat( suffix );
    }

    builder.setTitle( builder.getContext().getText( this.titleRes ) );
    builder.setMessage( message );

    PermissionDialogListener positive = new PermissionDialogListener( 0, this );
    builder.setPositiveButton( builder.getContext().getText( button ), positive );

    NoOpClickListener negative = new NoOpClickListener();
    builder.setNegativeButton( builder.getContext().getText( 2131886313 ), negative );

    PermissionDialogListener neutral = new PermissionDialogListener( 1, this );
    builder.setNeutralButton( builder.getContext().getText( 2131886319 ), neutral );

    Dialog dialog = builder.create();
    dialog.show();
  }
}
