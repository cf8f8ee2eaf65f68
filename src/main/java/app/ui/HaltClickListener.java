/*
 * A click listener that does nothing in mode 0 and, in any other mode, ends the process with
 * System.exit(0); the throw after it runs only if exit returns.
 */
package app.ui;

import android.view.View;

public final class HaltClickListener implements View.OnClickListener {
    public final int mode;

    public HaltClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                break;
            default:
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
