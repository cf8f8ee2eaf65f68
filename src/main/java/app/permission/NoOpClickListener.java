/*
 * Dialog button handler that does nothing, so a press only closes the dialog.
 */
package app.permission;

import android.content.DialogInterface;

public final class NoOpClickListener
    implements DialogInterface.OnClickListener
{
  public void onClick( DialogInterface dialog, int index ) {
  }
}
