/*
 * Binds a list of ConfiguredCertificate items to card rows in a RecyclerView. onCreateViewHolder
 * inflates one row layout, looks up every required child view and wraps them in an
 * ActionItemCompactBinding held by a ToggleViewHolder. onBindViewHolder fills that binding from
 * the item at the position, reading the wall clock to flag certificates outside their validity
 * window. Every row gets its icons, title, status text and background tone; trusted items also
 * fill detail fields, error text and an action button. getStatusMessage turns a status and error
 * into the text used for both the status line and the error view.
 */
package app.ui;

import kotlin.text.StringsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import certificates.ConfiguredCertificate;

import com.google.android.material.card.MaterialCardView;

import app.databinding.ActionItemCompactBinding;

import app.util.DateFormatter;

import dates.DateStyle;

import app.defaults.DefaultAction;

import app.actions.diff.ActionDiffCallback;

import kotlin.Lazy;

import app.companion.location.ClickHandler;

import time.Clock;

import model.CardStatus;
import model.StatusDone;
import model.StatusHidden;
import model.StatusPending;
import model.StatusUnset;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter extends ListAdapter {
    public final Context context;
    /**
     * Turns notBefore and notAfter millisecond values into text in DateStyle.Standard.
     */
    public final DateFormatter formatter;
    /**
     * Only null-checked during binding; the current time is read from System.currentTimeMillis().
     */
    public final Clock clock;
    /**
     * Public and non-final, so it can be swapped after construction; it starts as
     * DefaultAction(2), so it is never null at first.
     */
    public Function0 listener;

    /**
     * Treats null, empty and whitespace-only values alike. For "  ", both label and text become
     * GONE and the view keeps its old text.
     */
    public static void setTextOrHide(TextView textView, TextView label, String value) {
        if (value == null || StringsKt.isBlank(value)) {
            label.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so a hidden view takes no layout space.
     */
    public static void setVisibleIf(View view, boolean condition) {
        view.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    public ItemAdapter(Context context, DateFormatter formatter, Clock clock) {
        super(new ActionDiffCallback(4));
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.formatter = formatter;
        this.clock = clock;
        this.listener = new DefaultAction(2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(2131492924, parent, false);
        // id always holds the view about to be looked up, so when a lookup returns null, the
        // exception below names that exact view.
        int id = 2131296391;
        MaterialCardView card = (MaterialCardView) inflatedView.findViewById(2131296391);
        if (card != null) {
            id = 2131296404;
            TextView title = (TextView) inflatedView.findViewById(2131296404);
            if (title != null) {
                id = 2131296405;
                TextView alias = (TextView) inflatedView.findViewById(2131296405);
                if (alias != null) {
                    id = 2131296406;
                    TextView principalValue = (TextView) inflatedView.findViewById(2131296406);
                    if (principalValue != null) {
                        id = 2131296407;
                        ImageView toggleIcon = (ImageView) inflatedView.findViewById(2131296407);
                        if (toggleIcon != null) {
                            id = 2131296408;
                            TextView principalLabel = (TextView) inflatedView.findViewById(2131296408);
                            if (principalLabel != null) {
                                id = 2131296409;
                                TextView serialValue = (TextView) inflatedView.findViewById(2131296409);
                                if (serialValue != null) {
                                    id = 2131296410;
                                    TextView serialLabel = (TextView) inflatedView.findViewById(2131296410);
                                    if (serialLabel != null) {
                                        id = 2131296411;
                                        TextView statusLabel = (TextView) inflatedView.findViewById(2131296411);
                                        if (statusLabel != null) {
                                            id = 2131296412;
                                            TextView statusText = (TextView) inflatedView.findViewById(2131296412);
                                            if (statusText != null) {
                                                id = 2131296413;
                                                TextView notBeforeValue = (TextView) inflatedView.findViewById(2131296413);
                                                if (notBeforeValue != null) {
                                                    id = 2131296414;
                                                    TextView notBeforeLabel = (TextView) inflatedView.findViewById(2131296414);
                                                    if (notBeforeLabel != null) {
                                                        id = 2131296415;
                                                        ConstraintLayout details = (ConstraintLayout) inflatedView.findViewById(2131296415);
                                                        if (details != null) {
                                                            id = 2131296416;
                                                            ImageView icon = (ImageView) inflatedView.findViewById(2131296416);
                                                            if (icon != null) {
                                                                id = 2131296417;
                                                                TextView notAfterValue = (TextView) inflatedView.findViewById(2131296417);
                                                                if (notAfterValue != null) {
                                                                    id = 2131296418;
                                                                    TextView notAfterLabel = (TextView) inflatedView.findViewById(2131296418);
                                                                    if (notAfterLabel != null) {
                                                                        id = 2131296419;
                                                                        TextView errorView = (TextView) inflatedView.findViewById(2131296419);
                                                                        if (errorView != null) {
                                                                            id = 2131296420;
                                                                            TextView actionButton = (TextView) inflatedView.findViewById(2131296420);
                                                                            if (actionButton != null) {
                                                                                // The root plus all eighteen views were found; the
                                                                                // root is cast to FrameLayout, so the layout's root
                                                                                // must be one.
                                                                                ActionItemCompactBinding binding = new ActionItemCompactBinding((FrameLayout) inflatedView, card, title, alias, principalValue, toggleIcon, principalLabel, serialValue, serialLabel, statusLabel, statusText, notBeforeValue, notBeforeLabel, details, icon, notAfterValue, notAfterLabel, errorView, actionButton);
                                                                                return new ToggleViewHolder(this, binding);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the missing view's resource name comes from
        // the id left by the chain.
        String resourceName = inflatedView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToggleViewHolder viewHolder = (ToggleViewHolder) holder;
        ConfiguredCertificate cert = (ConfiguredCertificate) getItem(position);
        // getClass() only forces a NullPointerException if clock is null; the time below comes
        // from System.currentTimeMillis().
        this.clock.getClass();
        long now = System.currentTimeMillis();
        ActionItemCompactBinding binding = viewHolder.binding;
        binding.card.setOnClickListener(viewHolder);
        // A null item fails here, before any view is changed.
        Intrinsics.checkNotNull(cert);
        // CA items get one icon and every other type gets another.
        switch (cert.type) {
            case CA:
                binding.icon.setImageResource(2131231006);
                break;
            default:
                binding.icon.setImageResource(2131231005);
                break;
        }
        // The icon tracks trusted, which ToggleViewHolder flips on tap before asking for this row
        // to be rebound.
        binding.toggleIcon.setImageResource(cert.trusted ? 2131230848 : 2131230849);

        String displayName = (String)cert.lazyDisplay.getValue();
        TextView titleView = binding.title;
        titleView.setText(displayName);

        // Expiry is strict: with notAfter 1000 the title has no drawable at now 1000 but gets one
        // at 1001. notBefore is checked only when the item is not expired, and a missing bound
        // never flags. The final else clears the drawable so a recycled row does not keep it.
        Number notAfter = cert.notAfter;
        if (notAfter != null && now > notAfter.longValue()) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(2131230845, 0, 0, 0);
        } else {
            Number notBefore = cert.notBefore;
            if (notBefore != null && now < notBefore.longValue()) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(2131230845, 0, 0, 0);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // Text falls back in order: status message, then the lazyDetails value, then alias. An
        // Unset status (message null) with null details shows the alias.
        String message = getStatusMessage(cert);
        Lazy lazyDetails = cert.lazyDetails;
        String fallback = cert.alias;
        if (message == null && (message = (String) lazyDetails.getValue()) == null) {
            message = fallback;
        }
        binding.statusText.setText(message);
        boolean trusted = cert.trusted;
        StatusHidden statusHidden = StatusHidden.INSTANCE;
        TextView notAfterLabel = binding.notAfterLabel;
        TextView notAfterValue = binding.notAfterValue;
        TextView notBeforeLabel = binding.notBeforeLabel;
        TextView notBeforeValue = binding.notBeforeValue;
        TextView serialLabel = binding.serialLabel;
        TextView serialValue = binding.serialValue;
        TextView principalLabel = binding.principalLabel;
        TextView principalValue = binding.principalValue;
        // This block runs only for trusted items. For untrusted ones, the views it sets keep
        // whatever an earlier bind left, and the setVisibleIf calls at the end hide the detail
        // fields.
        if (trusted) {
            switch (cert.type) {
                case CA:
                    binding.statusLabel.setText(2131886207);
                    break;
                default:
                    binding.statusLabel.setText(2131886208);
                    break;
            }
            binding.alias.setText(fallback);
            setTextOrHide(principalValue, principalLabel, cert.principalName);
            // Serial text comes from lazyDetails, the same value used as the status fallback
            // above; its visibility is decided later from serialNumber instead.
            setTextOrHide(serialValue, serialLabel, (String)lazyDetails.getValue());
            Long notBefore = cert.notBefore;
            DateStyle style = DateStyle.Standard;
            DateFormatter formatter = this.formatter;
            // formatter is called only for non-null bounds; a null bound passes null and hides the
            // field.
            setTextOrHide(notBeforeValue, notBeforeLabel, notBefore != null ? formatter.format(notBefore.longValue(), style) : null);
            // Not-yet-valid and expired dates each mark their own value with a start drawable; the
            // else branches clear it for recycled rows.
            if (notBefore != null && now < notBefore) {
                notBeforeValue.setCompoundDrawablesWithIntrinsicBounds(2131230847, 0, 0, 0);
            } else {
                notBeforeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            Long notAfterTime = cert.notAfter;
            setTextOrHide(notAfterValue, notAfterLabel, notAfterTime != null ? formatter.format(notAfterTime.longValue(), style) : null);
            if (notAfterTime != null && now > notAfterTime) {
                notAfterValue.setCompoundDrawablesWithIntrinsicBounds(2131230847, 0, 0, 0);
            } else {
                notAfterValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            TextView statusError = binding.errorView;
            CardStatus currentStatus = cert.status;
            StatusUnset statusUnset = StatusUnset.INSTANCE;
            // The error view is shown, with getStatusMessage's text, whenever status is anything
            // but StatusUnset; for statuses other than Pending, Done and Hidden that text is null.
            if (Intrinsics.areEqual(currentStatus, statusUnset)) {
                statusError.setVisibility(View.GONE);
            } else {
                statusError.setVisibility(View.VISIBLE);
                statusError.setText(getStatusMessage(cert));
            }
            if (Intrinsics.areEqual(cert.status, statusUnset)) {
                statusError.setVisibility(View.GONE);
            } else {
                statusError.setVisibility(View.VISIBLE);
            }
            View actionButton = binding.actionButton;
            // Only a StatusHidden item gets a working button, a ClickHandler built with this
            // adapter.
            if (Intrinsics.areEqual(cert.status, statusHidden)) {
                ClickHandler clickHandler = new ClickHandler(1, this);
                actionButton.setOnClickListener(clickHandler);
                actionButton.setVisibility(View.VISIBLE);
            } else {
                // Mode 0 does nothing on click; installing it replaces any ClickHandler a recycled
                // view still carries.
                HaltClickListener defaultClickHandler = new HaltClickListener(0);
                actionButton.setOnClickListener(defaultClickHandler);
                actionButton.setVisibility(View.GONE);
            }
        }
        // Pending and Done share one tone, Hidden has its own, and any other status, Unset
        // included, gets the third; this runs for untrusted items too.
        CardStatus status = cert.status;
        int tone;
        if (!Intrinsics.areEqual(status, StatusPending.INSTANCE) && !Intrinsics.areEqual(status, StatusDone.INSTANCE)) {
            if (Intrinsics.areEqual(status, statusHidden)) {
                tone = 2131099703;
            } else {
                tone = 2131099701;
            }
        } else {
            tone = 2131099699;
        }
        int background = this.context.getColor(tone);
        binding.card.setCardBackgroundColor(background);

        // These run last and set the final visibility of the detail views: each shows only when
        // the item is trusted and its value is non-null, whatever setTextOrHide chose above.
        setVisibleIf(binding.details, cert.trusted);
        setVisibleIf(principalLabel, cert.trusted && cert.principalName != null);
        setVisibleIf(principalValue, cert.trusted && cert.principalName != null);
        setVisibleIf(serialLabel, cert.trusted && cert.serialNumber != null);
        setVisibleIf(serialValue, cert.trusted && cert.serialNumber != null);
        setVisibleIf(notBeforeLabel, cert.trusted && cert.notBefore != null);
        setVisibleIf(notBeforeValue, cert.trusted && cert.notBefore != null);
        setVisibleIf(notAfterLabel, cert.trusted && cert.notAfter != null);
        setVisibleIf(notAfterValue, cert.trusted && cert.notAfter != null);
    }

    /**
     * Checks run in order, error-carrying cases first. Pending with errorMessage gives one
     * formatted string, and without it a plain one. Done works the same with its own two strings.
     * Hidden has one string. Any other status returns null.
     */
    public final String getStatusMessage(ConfiguredCertificate cert) {
        StatusPending statusPending = StatusPending.INSTANCE;
        boolean isPending = Intrinsics.areEqual(cert.status, statusPending);
        Context context = this.context;
        if (isPending) {
            String errorMessage = cert.errorMessage;
            if (errorMessage != null) {
                // For a Pending item with errorMessage "timeout", this returns the resource string
                // formatted with "timeout".
                return context.getString(2131886196, errorMessage);
            }
        }
        String message;
        if (Intrinsics.areEqual(cert.status, statusPending)) {
            message = context.getString(2131886195);
        } else {
            StatusDone statusDone = StatusDone.INSTANCE;
            if (Intrinsics.areEqual(cert.status, statusDone)) {
                String errorMessage = cert.errorMessage;
                if (errorMessage != null) {
                    return context.getString(2131886198, errorMessage);
                }
            }
            if (Intrinsics.areEqual(cert.status, statusDone)) {
                message = context.getString(2131886197);
            } else if (Intrinsics.areEqual(cert.status, StatusHidden.INSTANCE)) {
                message = context.getString(2131886194);
            } else {
                // Null is the signal onBindViewHolder uses to fall back to the details value or
                // alias.
                message = null;
            }
        }
        return message;
    }
}
