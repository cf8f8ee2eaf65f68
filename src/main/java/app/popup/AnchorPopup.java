/*
 * Shows a popup tied to an anchor view, building the concrete popup lazily and choosing a tablet
 * or phone form from the screen size. getPopup copies the settings kept in fields onto the popup
 * when it creates it. Later changes to those fields only reach a popup built after the next
 * dismiss, which clears the cached instance. showAt can position the popup and set a touch area
 * around the given point before showing it.
 */
package app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class AnchorPopup {

    public final PopupHost host;
    public final Context context;
    public final boolean usesStandardLayout;

    public final int styleRes;

    public View anchorView;

    public PopupImpl popupImpl;
    public DismissListener dismissListener;

    public boolean outsideTouchable;

    public PopupCallback popupCallback;

    public int gravity;

    /**
     * Handed to every popup that getPopup builds; the separate dismissListener field is the one
     * dismiss calls.
     */
    public final DismissListener internalDismissListener = new DismissListener(this);

    public AnchorPopup(final int styleRes, final Context context, final View anchorView, final PopupHost host, final boolean usesStandardLayout) {
        this.gravity = Gravity.START;

        this.context = context;
        this.host = host;
        this.anchorView = anchorView;
        this.usesStandardLayout = usesStandardLayout;

        this.styleRes = styleRes;
    }

    public final PopupImpl getPopup() {
        if (this.popupImpl == null) {
            final WindowManager manager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = manager.getDefaultDisplay();

            final Point size = new Point();
            // getRealSize does not subtract system decorations, so the test uses the full screen
            // size.
            display.getRealSize(size);

            final int min = this.context.getResources().getDimensionPixelSize(2131165206);

            // check if the smaller side of the screen reaches the minimum size
            final boolean isTablet = Math.min(size.x, size.y) >= min;

            final PopupImpl popup;
            if (isTablet) {
                popup = new TabletPopup(
                    this.context,
                    this.anchorView,
                    this.styleRes,
                    this.usesStandardLayout
                );
            }
            else {
                popup = new PhonePopup(
                    this.styleRes,
                    this.context,
                    this.anchorView,
                    this.host,
                    this.usesStandardLayout
                );
            }

            popup.setHost(this.host);
            popup.setDismissListener(this.internalDismissListener);
            popup.setAnchorView(this.anchorView);
            popup.setPopupCallback(this.popupCallback);
            popup.setOutsideTouchable(this.outsideTouchable);
            popup.setGravity(this.gravity);


            this.popupImpl = popup;
        }

        return this.popupImpl;
    }

    public final boolean isShowing() {
        final ShowablePopup popup = this.popupImpl;
        // False before the first getPopup and after dismiss, since both leave popupImpl null.
        return popup != null ? popup.isShowing() : false;
    }

    public void dismiss() {
        // Dropping the cached popup makes the next getPopup build a fresh one from the current
        // fields.
        this.popupImpl = null;

        final DismissListener lister = this.dismissListener;
        if (lister != null) {
            lister.onDismiss();
        }
    }

    public final void showAt(final int x, final int y, final boolean overwriteX, final boolean overlapAnchor) {
        final PopupImpl popup = this.getPopup();
        popup.setOverlapAnchor(overlapAnchor);

        // When overwriteX is false, no position or touch bounds are set here and the popup shows
        // with whatever it already holds.
        if (overwriteX) {
            int finalX = x;
            // Gravity is resolved against the layout direction first, so END in a left-to-right
            // layout counts as RIGHT. With x 300 and an anchor 100 wide, the popup gets x 200.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                finalX -= this.anchorView.getWidth();
            }

            popup.setX(finalX);
            popup.setY(y);

            // square of 48dp centred on the given point
            final float density = this.context.getResources().getDisplayMetrics().density;
            // The cast truncates. At density 2 this is 48, giving a 96-pixel square from finalX-48
            // to finalX+48.
            final int width = (int)(48f * density / 2f);

            final Rect touchBounds = new Rect(
                finalX - width,
                y - width,
                finalX + width,
                y + width
            );

            popup.touchBounds = touchBounds;

        }

        popup.show();
    }
}
