package inputs;

import android.widget.EditText;

/** A text input with a clear button (ClickHandler kind 6 empties its edit text, then has it refreshed). */
public abstract class ClearableInput {
    public EditText textInputEditText;

    public abstract void refresh();
}
