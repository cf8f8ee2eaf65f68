package inputs;

import android.widget.EditText;

/** A password input with a show/hide toggle (ClickHandler's other kinds switch its masking, then have it refreshed). */
public abstract class PasswordInput {
    public EditText textView;

    public abstract void refresh();
}
