/*
 * One click listener class shared by several screens. kind, set at construction, chooses the
 * branch in onClick and fixes the runtime type that target is cast to. A branch either forwards to
 * a listener or alert on the target item, clears or validates form inputs, toggles password
 * visibility, opens the system app-details settings, or switches the navigation activity to a
 * fixed tab. A kind paired with the wrong target type fails with ClassCastException at click time,
 * and kinds above 7 all reach the password branch.
 */
package app.companion.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding.NavigationBinding;

import inputs.ClearableInput;
import inputs.Form;
import inputs.PasswordInput;

import io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity;

import app.ui.items.ButtonDescriptionItem;
import app.ui.items.ButtonTextItem;

import kotlin.jvm.internal.Intrinsics;

import app.security.DeviceComplianceFragment;

import app.ui.ItemAdapter;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                NavigationActivity activity = (NavigationActivity) target;
                // When that tab is already the selected fragment, both the menu update and
                // selectFragment are skipped.
                if (2131296633 != activity.selectedFragmentId) {
                    NavigationBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.bottomNavigation.setSelectedItemId(2131296633);
                    activity.selectFragment(2131296633);
                }
                return;
            }
            case 1: {
                ((ItemAdapter) target).listener.invoke();
                return;
            }
            case 2: {
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ((DeviceComplianceFragment) target).getClass();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package name is a literal rather than one taken from the context.
                intent.setData(Uri.fromParts("package", "com.example.agentapp", null));
                context.startActivity(intent);
                return;
            }
            case 3:
                throw null;
            case 4: {
                ((ButtonTextItem) target).listener.invoke();
                return;
            }
            case 5: {
                ((ButtonDescriptionItem) target).descriptionProvider.showAlert(2131886312, 2131820548);
                return;
            }
            case 6: {
                ClearableInput input = (ClearableInput) target;
                EditText editText = input.textInputEditText;
                // Without an attached edit text the click is ignored and refresh is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    // The Editable is cleared in place, so any text watchers on it see the change.
                    if (text != null) {
                        text.clear();
                    }
                    input.refresh();
                }
                return;
            }
            case 7:
                ((Form) target).validate();
                return;
            default: {
                PasswordInput passwordInput = (PasswordInput) target;
                TextView textView = passwordInput.textView;
                if (textView != null) {
                    // The caret position is saved before the transformation is swapped and
                    // restored afterwards; -1, meaning no selection, is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView current = passwordInput.textView;
                    // Text counts as masked only while a PasswordTransformationMethod is set;
                    // removing it reveals the text, and any other state, null included, gets
                    // masked.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordInput.textView.setTransformationMethod(null);
                    } else {
                        passwordInput.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordInput.textView.setSelection(selectionEnd);
                    }
                    passwordInput.refresh();
                }
                return;
            }
        }
    }
}
