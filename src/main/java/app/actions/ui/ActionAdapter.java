/*
 * Shows a list of Action items as cards in one of two layouts: a detailed one when viewType is 0,
 * and a compact one for any other value. The choice is made once, when the adapter is built.
 * onCreateViewHolder inflates the chosen layout, finds every required child view by id and fails
 * fast if one is missing. onBindViewHolder then fills texts, icons and the card colour from the
 * item's state and dates, and shows or hides the detail rows from the item's hidden flag. The only
 * state that other classes change is each Action's hidden flag and the clickCallbacks field. A
 * click goes to ActionViewHolder, which flips hidden and asks for a rebind. A long press goes to
 * ActionLongClickListener, which forwards it to clickCallbacks.
 */
package app.actions.ui;

import app.actions.diff.ActionDiffCallback;
import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDetails;
import io.seldezo.companion.model.actions.domain.OpenFileAction;
import app.databinding.ActionItemBinding;
import app.databinding.ActionItemCompactBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.util.DateFormatter;
import dates.DateStyle;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

/**
 * ListAdapter is used here without a type argument, so getItem and getCurrentList return Object
 * and every caller must cast the entries to Action.
 */
public final class ActionAdapter extends ListAdapter {
    // 0 for the detailed list, anything else for the compact list
    public final int viewType;

    /**
     * viewType 1 gives the diff callback 5, and every other value, 0 included, gives it 2. Layout
     * choice, by contrast, splits on 0 versus every other value. Java requires the super call
     * first, so the diff callback is built before either field is set.
     */
    public ActionAdapter(DateFormatter formatter, int viewType) {
        super(new ActionDiffCallback(viewType == 1 ? 5 : 2));
        this.viewType = viewType;
        this.dateFormatter = formatter;
    }

    /**
     * Formats every date this adapter shows; onBindViewHolder always passes DateStyle.Standard
     * with it.
     */
    public final DateFormatter dateFormatter;
    /**
     * Set from outside and may stay null, in which case long presses are not consumed.
     * ActionLongClickListener casts it to ActionHandler for the detailed list and to
     * CompactActionListener for the compact one, so the object must implement the type that
     * matches viewType. Otherwise a long press throws ClassCastException.
     */
    public Function1 clickCallbacks;

    /**
     * Returns the last attempt date only while the action is unfinished and that date is non-zero,
     * so 0 counts as no attempt. Example: an unfinished item with lastAttemptDate 1700 gives 1700.
     * The same item once finished, or unfinished with 0, gives null, and the detailed card then
     * hides its last-attempt row.
     */
    public static Long getPrimaryTime(Action item) {
        return !item.isFinished() && item.lastAttemptDate != 0
                ? item.lastAttemptDate
                : null;
    }

    /**
     * Applies the same rule as getPrimaryTime and gives the same result for the same item; the
     * compact branch calls this one.
     */
    public static Long getSecondaryTime(Action item) {
        return !item.isFinished() && item.lastAttemptDate != 0
                ? item.lastAttemptDate
                : null;
    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden row takes no layout space and the card shrinks
     * around the rows still shown.
     */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Has the same effect as setViewVisible, mapping true to VISIBLE and false to GONE; the
     * compact branch calls this one.
     */
    public static void setViewShown(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Every text and every visibility is set in both directions, so nothing shown for an earlier
     * bind of the same holder survives. The holder must be the type onCreateViewHolder creates for this adapter's
     * viewType.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw ListAdapter returns Object, so every entry in the submitted list must be an
        // Action, or this cast throws ClassCastException.
        Action item = (Action) this.getItem(position);
        // Every date in both branches is formatted with this one style.
        DateStyle style = DateStyle.Standard;
        // Only the compact branch uses this variable. It holds the status drawable id first and is
        // then reused for the title string id.
        int res = 0;
        switch (this.viewType) {


            case 0: {
                ActionDetails itemDetails = item.details;
                // Only OpenFileAction details carry a file and a directory. For any other details
                // type, or null details, this is null, and the file name and directory rows fall
                // back to a placeholder string further down.
                OpenFileAction details = itemDetails instanceof OpenFileAction ? (OpenFileAction) itemDetails : null;
                ActionViewHolder actionHolder = (ActionViewHolder) holder;

                ActionItemBinding binding = actionHolder.binding;
                MaterialCardView bindingRoot = binding.card;
                // The holder is set as the click listener again on every bind. It looks up the
                // item by its adapter position when clicked, not by the item bound here.
                bindingRoot.setOnClickListener(actionHolder);
                int icon = 0;
                // PENDING and PUSH_SENT share one icon, as do CANCELLED and ERROR. A state outside
                // these cases leaves icon at 0.
                switch (item.state) {

                    case PENDING:
                    case PUSH_SENT:
                        icon = 2131230852;
                        break;

                    case DELIVERED:
                        icon = 2131230846;
                        break;

                    case EXECUTED:
                        icon = 2131230850;
                        break;

                    case CANCELLED:
                    case ERROR:
                        icon = 2131230851;
                        break;
                }

                ImageView statusIconView = binding.statusIcon;
                statusIconView.setImageResource(icon);
                // The expand icon reads the same flag that shows or hides the detail rows at the
                // end of this branch, so after a bind the icon and the rows agree.
                int visibilityIcon = item.hidden ? 2131230848 : 2131230849;

                ImageView visibilityIconView = binding.expandIcon;
                visibilityIconView.setImageResource(visibilityIcon);
                String title = null;
                TextView statusTextView = binding.title;

                Context statusContext = statusTextView.getContext();
                // This is null when the details are not an OpenFileAction or carry no file, and it
                // is still passed as the format argument to the title strings below.
                String fileName = details != null ? details.file != null ? details.file.name : null : null;

                // Each state picks its own format string and fills it with the file name; a state
                // outside these cases leaves title null.
                switch (item.state) {


                    case PENDING:
                    case PUSH_SENT:
                        title = statusContext.getString(2131886552, fileName);

                        break;

                    case DELIVERED:
                        title = statusContext.getString(2131886549, fileName);

                        break;

                    case EXECUTED:
                        title = statusContext.getString(2131886551, fileName);

                        break;

                    case CANCELLED:
                        title = statusContext.getString(2131886548, fileName);

                        break;

                    case ERROR:
                        title = statusContext.getString(2131886550, fileName);

                        break;
                }

                statusTextView.setText(title);
                // Shows the send date, else the retry date, else the receive date
                Long timestamp = item.sentDate;

                // The assignment inside the condition runs only when sentDate is null, so the
                // fallback order is sent, then retry, then received. Example: sentDate null,
                // retryDate 500 and receivedDate 100 give 500; with retryDate also null the result
                // is 100.
                if (timestamp == null && ((timestamp = item.retryDate) == null)) {
                    timestamp = item.receivedDate;
                }

                String timestampText = dateFormatter.format(timestamp, style);

                binding.timestamp.setText(timestampText);
                String errorMessage = item.errorMessage;
                TextView subtitleTextView = binding.errorMessage;

                // When there is no message, the old text is left in place but the view is set to
                // GONE, so a message bound earlier to this recycled holder never shows for another
                // item.
                if (errorMessage != null) {
                    subtitleTextView.setText(errorMessage);
                    subtitleTextView.setVisibility(View.VISIBLE);
                } else {
                    subtitleTextView.setVisibility(View.GONE);
                }
                int statusText = 0;

                // This per-state label is written first, and the last-attempt block further down
                // may replace it with a fixed label. Keep the two in this order, or the
                // replacement would be lost.
                switch (item.state) {

                    case PENDING:
                    case PUSH_SENT:
                        statusText = 2131886557;
                        break;

                    case DELIVERED:
                        statusText = 2131886554;
                        break;

                    case EXECUTED:
                        statusText = 2131886556;
                        break;

                    case CANCELLED:
                        statusText = 2131886553;
                        break;

                    case ERROR:
                        statusText = 2131886555;
                        break;
                }

                TextView statusLabelTextView = binding.statusDescription;
                statusLabelTextView.setText(statusText);
                TextView nameTextView = binding.fileName;
                String name = details != null ? details.file != null ? details.file.name : null : null;

                // A missing file name and a missing directory both fall back to the same
                // placeholder string resource, read from the text view's own context.
                String nameText = name != null ? name : nameTextView.getContext().getString(2131886611);
                nameTextView.setText(nameText);
                TextView directoryTextView = binding.directory;
                String directory = details != null ? details.directory : null;

                String directoryText = directory != null ? directory : directoryTextView.getContext().getString(2131886611);
                directoryTextView.setText(directoryText);
                String creationText = dateFormatter.format(item.creationDate, style);
                TextView creationTextView = binding.creationDate;
                creationTextView.setText(creationText);
                String receivedText = dateFormatter.format(item.receivedDate, style);
                TextView receivedTextView = binding.receivedDate;
                receivedTextView.setText(receivedText);
                Long sentDate = item.sentDate;
                TextView sentTextView = binding.sentDate;
                String sentText;

                // An action that has no send date shows a dash instead of a formatted date.
                if (sentDate != null) {
                    sentText = dateFormatter.format(sentDate.longValue(), style);
                } else {
                    sentText = "—";
                }

                sentTextView.setText(sentText);
                Long retryDate = item.retryDate;
                View retryRowView = binding.retryLabel;
                TextView retryTextView = binding.retryDate;
                // This block sets the retry text. The final visibility of both retry views is set
                // again near the end of this branch, where the detail flag is also required, so
                // that later call decides what shows.
                if (retryDate != null) {
                    String retryText = dateFormatter.format(retryDate.longValue(), style);

                    retryTextView.setText(retryText);
                    retryTextView.setVisibility(View.VISIBLE);
                    retryRowView.setVisibility(View.VISIBLE);
                } else {
                    retryTextView.setVisibility(View.GONE);
                    retryRowView.setVisibility(View.GONE);
                }

                Long primaryTimeValue = getPrimaryTime(item);
                View primaryRowView = binding.lastAttemptLabel;
                TextView primaryTextView = binding.lastAttemptDate;

                // When the action is unfinished and has a non-zero attempt date, the per-state
                // label set above is replaced with one fixed label, whatever the state. As with
                // the retry row, the visibility of the last-attempt views is recomputed at the end
                // of the branch together with the detail flag.
                if (primaryTimeValue != null) {
                    long primaryTime = primaryTimeValue.longValue();
                    statusLabelTextView.setText(2131886372);

                    String primaryText = dateFormatter.format(primaryTime, style);

                    primaryTextView.setText(primaryText);
                    primaryTextView.setVisibility(View.VISIBLE);
                    primaryRowView.setVisibility(View.VISIBLE);
                } else {
                    primaryTextView.setVisibility(View.GONE);
                    primaryRowView.setVisibility(View.GONE);
                }

                MaterialCardView cardView = binding.card;
                Context context = cardView.getContext();
                int cardColor = 0;

                // CANCELLED and ERROR each get their own background colour, and every other state
                // shares the default. Some colour is written on every bind, so a colour from a
                // recycled card never carries over.
                switch (item.state) {

                    case CANCELLED:
                        cardColor = 2131099702;
                        break;

                    case ERROR:
                        cardColor = 2131099699;
                        break;

                    default:
                        cardColor = 2131099701;
                        break;
                }

                cardView.setCardBackgroundColor(context.getColor(cardColor));
                // A new listener is made on every bind and captures this item, unlike the click
                // path, which looks the item up by position. Mode 0 makes the listener treat
                // clickCallbacks as the detailed-list callback type.
                cardView.setOnLongClickListener(new ActionLongClickListener(this, item, 0));
                // The detail rows are shown while this flag is set
                boolean hiddenFlag = item.hidden;

                // Every detail row follows the flag in both directions, so a recycled holder never
                // keeps the expanded or collapsed state of the item it showed before.
                ActionAdapter.setViewVisible(binding.detailsLayout, hiddenFlag);
                ActionAdapter.setViewVisible(binding.fileNameLabel, hiddenFlag);
                ActionAdapter.setViewVisible(nameTextView, hiddenFlag);
                ActionAdapter.setViewVisible(binding.directoryLabel, hiddenFlag);
                ActionAdapter.setViewVisible(directoryTextView, hiddenFlag);
                ActionAdapter.setViewVisible(binding.creationLabel, hiddenFlag);
                ActionAdapter.setViewVisible(creationTextView, hiddenFlag);
                ActionAdapter.setViewVisible(binding.receivedLabel, hiddenFlag);
                ActionAdapter.setViewVisible(receivedTextView, hiddenFlag);
                ActionAdapter.setViewVisible(binding.sentLabel, hiddenFlag);
                ActionAdapter.setViewVisible(sentTextView, hiddenFlag);

                // The retry label and date also need a retry date. Example: with the flag set and
                // retryDate null they are GONE; with the flag clear they are GONE whatever the
                // date holds.
                ActionAdapter.setViewVisible(
                        retryRowView,
                        hiddenFlag && (item.retryDate != null)
                );
                ActionAdapter.setViewVisible(
                        retryTextView,
                        hiddenFlag && (item.retryDate != null)
                );

                // The last-attempt time is computed again here. The item has not changed since the
                // earlier call, so the result matches the one that decided the label text.
                boolean visible = hiddenFlag && (getPrimaryTime(item) != null);
                ActionAdapter.setViewVisible(primaryRowView, visible);

                boolean textVisible = hiddenFlag && (getPrimaryTime(item) != null);

                ActionAdapter.setViewVisible(primaryTextView, textVisible);

                return;
            }

            default: {
                // The holder must be an ActionViewHolder of a compact binding, which onCreateViewHolder creates for every viewType
                // except 0.
                ActionViewHolder compactHolder = (ActionViewHolder) holder;
                // The binding is read through the holder's field and cast to the compact type that
                // onCreateViewHolder stores for every viewType except 0.
                ActionItemCompactBinding binding = (ActionItemCompactBinding) compactHolder.binding;
                binding.card.setOnClickListener(compactHolder);
                // Unlike the detailed list, DELIVERED shares its icon with PENDING and PUSH_SENT,
                // and the compact list draws from its own set of icons. A state outside these
                // cases leaves res at 0.
                switch (item.state) {

                    case PENDING:
                    case PUSH_SENT:
                    case DELIVERED:
                        res = 2131230858;
                        break;

                    case EXECUTED:
                        res = 2131230860;
                        break;

                    case CANCELLED:
                    case ERROR:
                        res = 2131230857;
                        break;

                }

                binding.statusIcon.setImageResource(res);
                int visibilityIcon = item.hidden ? 2131230848 : 2131230849;


                ImageView visibilityIconView = binding.expandIcon;
                visibilityIconView.setImageResource(visibilityIcon);
                // From here res holds a string id rather than a drawable id. The compact title is
                // a fixed string for each state and has no file name argument.
                switch (item.state) {

                    case PENDING:
                    case PUSH_SENT:
                        res = 2131886399;
                        break;

                    case DELIVERED:
                        res = 2131886396;
                        break;

                    case EXECUTED:
                        res = 2131886398;
                        break;

                    case CANCELLED:
                        res = 2131886395;
                        break;

                    case ERROR:
                        res = 2131886397;
                        break;

                }

                TextView titleTextView = binding.title;
                titleTextView.setText(res);
                // Shows the send date, else the retry date, else the receive date
                Long timestamp = item.sentDate;

                if (timestamp == null && ((timestamp = item.retryDate) == null)) {
                    timestamp = item.receivedDate;
                }

                String timestampText = dateFormatter.format(timestamp, style);

                binding.timestamp.setText(timestampText);
                String errorMessage = item.errorMessage;
                TextView subtitleTextView = binding.errorMessage;
                if (errorMessage != null) {
                    subtitleTextView.setText(errorMessage);
                    subtitleTextView.setVisibility(View.VISIBLE);
                } else {
                    subtitleTextView.setVisibility(View.GONE);
                }

                int statusText = 0;
                // The compact labels are their own string resources, separate from the detailed
                // ones. As in the detailed branch, this label is replaced further down when a
                // last-attempt time exists.
                switch (item.state) {


                    case PENDING:
                    case PUSH_SENT:
                        statusText = 2131886377;
                        break;

                    case DELIVERED:
                        statusText = 2131886371;
                        break;

                    case EXECUTED:
                        statusText = 2131886376;
                        break;

                    case CANCELLED:
                        statusText = 2131886370;
                        break;

                    case ERROR:
                        statusText = 2131886375;
                        break;

                }

                TextView statusTextView = binding.statusDescription;
                statusTextView.setText(statusText);

                // The compact layout has no file name or directory rows, so the bind goes straight
                // from the labels to the dates.
                String creationText = dateFormatter.format(item.creationDate, style);

                TextView creationTextView = binding.creationDate;
                creationTextView.setText(creationText);
                String receivedText = dateFormatter.format(item.receivedDate, style);

                TextView receivedTextView = binding.receivedDate;
                receivedTextView.setText(receivedText);
                Long sentDate = item.sentDate;
                TextView sentTextView = binding.sentDate;

                String sentText;
                if (sentDate != null) {
                    sentText = dateFormatter.format(sentDate.longValue(), style);

                } else {
                    sentText = "—";
                }

                sentTextView.setText(sentText);
                Long retryDate = item.retryDate;

                View retryRowView = binding.retryLabel;
                TextView retryTextView = binding.retryDate;
                // As in the detailed branch, this block sets the text, and the final visibility of
                // both views comes from the calls near the end that also need the detail flag.
                if (retryDate != null) {
                    String retryText = dateFormatter.format(retryDate.longValue(), style);

                    retryTextView.setText(retryText);
                    retryTextView.setVisibility(View.VISIBLE);
                    retryRowView.setVisibility(View.VISIBLE);
                } else {
                    retryTextView.setVisibility(View.GONE);
                    retryRowView.setVisibility(View.GONE);
                }

                Long secondaryTime = getSecondaryTime(item);
                View primaryRowView = binding.lastAttemptLabel;
                TextView primaryTextView = binding.lastAttemptDate;

                // This is the same override as in the detailed branch, and it uses the same fixed
                // label resource: an unfinished action with a non-zero attempt date shows that
                // label instead of its state label.
                if (secondaryTime != null) {
                    long primaryTime = secondaryTime.longValue();
                    statusTextView.setText(2131886372);
                    String primaryText = dateFormatter.format(primaryTime, style);

                    primaryTextView.setText(primaryText);
                    primaryTextView.setVisibility(View.VISIBLE);
                    primaryRowView.setVisibility(View.VISIBLE);
                } else {
                    primaryTextView.setVisibility(View.GONE);
                    primaryRowView.setVisibility(View.GONE);
                }

                MaterialCardView cardView = binding.card;
                Context context = cardView.getContext();
                int cardColor = 0;
                switch (item.state) {

                    case CANCELLED:
                        cardColor = 2131099702;
                        break;

                    case ERROR:
                        cardColor = 2131099699;
                        break;

                    default:
                        cardColor = 2131099701;
                        break;

                }

                cardView.setCardBackgroundColor(context.getColor(cardColor));
                // Mode 1 makes the listener treat clickCallbacks as the compact listener type.
                cardView.setOnLongClickListener(new ActionLongClickListener(this, item, 1));
                // The detail rows are shown while this flag is set
                boolean hidden = item.hidden;
                LinearLayout detailsLayout = binding.detailsLayout;

                // The same show-or-hide rule as the detailed branch, minus the file name and
                // directory rows that this layout lacks.
                setViewShown(detailsLayout, hidden);
                setViewShown(binding.creationLabel, hidden);
                setViewShown(creationTextView, hidden);
                setViewShown(binding.receivedLabel, hidden);
                setViewShown(receivedTextView, hidden);
                setViewShown(binding.sentLabel, hidden);
                setViewShown(sentTextView, hidden);
                // Example: with hidden set and a retry date present, both retry views are VISIBLE;
                // with hidden set and no retry date, both are GONE.
                boolean retryVisibility = hidden && (item.retryDate != null);
                setViewShown(retryRowView, retryVisibility);
                boolean retryTextVisibility = hidden && (item.retryDate != null);
                setViewShown(retryTextView, retryTextVisibility);
                boolean visible = hidden && (getSecondaryTime(item) != null);
                setViewShown(primaryRowView, visible);
                boolean textVisible = hidden && (getSecondaryTime(item) != null);
                setViewShown(primaryTextView, textVisible);
                return;
            }
        }
    }


    /**
     * Switches on the adapter's own viewType and ignores the parameter, so every holder of one
     * adapter gets the same layout. This keeps the casts in onBindViewHolder valid.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {


            case 0: {
                // With attachToRoot false, the parent only supplies layout parameters, and
                // RecyclerView attaches the view itself when it is needed.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492930, parent, false);
                // Id of the view being looked up, reported if it is missing
                int missingId = 2131296316;
                // Each lookup first records its id in missingId, so when a lookup returns null the
                // nested ifs fall through with the failing id still stored. Example: if the title
                // view is absent, every earlier lookup succeeds, missingId holds the title's id,
                // and control reaches the throw below.
                TextView retryLabel = (TextView) ViewBindings.findChildViewById(view, 2131296316);
                if (retryLabel != null) {
                    missingId = 2131296317;
                    TextView retryDate = (TextView) ViewBindings.findChildViewById(view, 2131296317);
                    if (retryDate != null) {
                        missingId = 2131296320;
                        TextView creationLabel = (TextView) ViewBindings.findChildViewById(view, 2131296320);
                        if (creationLabel != null) {
                            missingId = 2131296321;
                            TextView creationDate = (TextView) ViewBindings.findChildViewById(view, 2131296321);
                            if (creationDate != null) {
                                missingId = 2131296322;
                                TextView title = (TextView) ViewBindings.findChildViewById(view, 2131296322);
                                if (title != null) {
                                    missingId = 2131296324;
                                    TextView sentLabel = (TextView) ViewBindings.findChildViewById(view, 2131296324);
                                    if (sentLabel != null) {
                                        missingId = 2131296325;
                                        TextView sentDate = (TextView) ViewBindings.findChildViewById(view, 2131296325);
                                        if (sentDate != null) {
                                            missingId = 2131296326;
                                            TextView errorMessage = (TextView) ViewBindings.findChildViewById(view, 2131296326);
                                            if (errorMessage != null) {
                                                missingId = 2131296327;
                                                ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296327);
                                                if (expandIcon != null) {
                                                    missingId = 2131296328;
                                                    TextView fileNameLabel = (TextView) ViewBindings.findChildViewById(view, 2131296328);
                                                    if (fileNameLabel != null) {
                                                        missingId = 2131296329;
                                                        TextView fileName = (TextView) ViewBindings.findChildViewById(view, 2131296329);
                                                        if (fileName != null) {
                                                            missingId = 2131296338;
                                                            TextView directoryLabel = (TextView) ViewBindings.findChildViewById(view, 2131296338);
                                                            if (directoryLabel != null) {
                                                                missingId = 2131296339;
                                                                TextView directory = (TextView) ViewBindings.findChildViewById(view, 2131296339);
                                                                if (directory != null) {
                                                                    missingId = 2131296340;
                                                                    TextView receivedLabel = (TextView) ViewBindings.findChildViewById(view, 2131296340);
                                                                    if (receivedLabel != null) {
                                                                        missingId = 2131296341;
                                                                        TextView receivedDate = (TextView) ViewBindings.findChildViewById(view, 2131296341);
                                                                        if (receivedDate != null) {
                                                                            missingId = 2131296342;
                                                                            TextView lastAttemptLabel = (TextView) ViewBindings.findChildViewById(view, 2131296342);
                                                                            if (lastAttemptLabel != null) {
                                                                                missingId = 2131296343;
                                                                                TextView lastAttemptDate = (TextView) ViewBindings.findChildViewById(view, 2131296343);
                                                                                if (lastAttemptDate != null) {
                                                                                    missingId = 2131296344;
                                                                                    TextView statusDescription = (TextView) ViewBindings.findChildViewById(view, 2131296344);
                                                                                    if (statusDescription != null) {
                                                                                        missingId = 2131296345;
                                                                                        LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296345);
                                                                                        if (detailsLayout != null) {
                                                                                            missingId = 2131296346;
                                                                                            TextView timestamp = (TextView) ViewBindings.findChildViewById(view, 2131296346);
                                                                                            if (timestamp != null) {
                                                                                                missingId = 2131296347;
                                                                                                ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296347);
                                                                                                if (statusIcon != null) {
                                                                                                    missingId = 2131296349;
                                                                                                    // This view must exist in the layout, but it is not
                                                                                                    // passed to the binding.
                                                                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131296349) != null) {
                                                                                                        missingId = 2131296391;
                                                                                                        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, 2131296391);
                                                                                                        if (card != null) {
                                                                                                            // The inflated root is cast to FrameLayout, so the
                                                                                                            // layout's root must be one. The arguments must
                                                                                                            // follow the order of the binding constructor's
                                                                                                            // parameters.
                                                                                                            ActionItemBinding binding = new ActionItemBinding((FrameLayout) view, retryLabel,
                                                                                                                    retryDate, creationLabel, creationDate, title, sentLabel,
                                                                                                                    sentDate, errorMessage, expandIcon, fileNameLabel, fileName,
                                                                                                                    directoryLabel, directory, receivedLabel, receivedDate, lastAttemptLabel,
                                                                                                                    lastAttemptDate, statusDescription, detailsLayout, timestamp, statusIcon,
                                                                                                                    card);
                                                                                                            return new ActionViewHolder(this, binding);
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
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns the recorded
                // id into a readable resource name for the exception message.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            default: {
                // Inflates the compact layout, used for every viewType other than 0.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492929, parent, false);
                // Id of the view being looked up, reported if it is missing
                int missingId = 2131296316;
                // This runs the same kind of lookup chain as the detailed layout, without the file
                // name and directory views. The sent label and sent date use their own ids here,
                // not the detailed layout's.
                TextView retryLabel = (TextView) ViewBindings.findChildViewById(view, 2131296316);
                if (retryLabel != null) {
                    missingId = 2131296317;
                    TextView retryDate = (TextView) ViewBindings.findChildViewById(view, 2131296317);
                    if (retryDate != null) {
                        missingId = 2131296320;
                        TextView creationLabel = (TextView) ViewBindings.findChildViewById(view, 2131296320);
                        if (creationLabel != null) {
                            missingId = 2131296321;
                            TextView creationDate = (TextView) ViewBindings.findChildViewById(view, 2131296321);
                            if (creationDate != null) {
                                missingId = 2131296322;
                                TextView title = (TextView) ViewBindings.findChildViewById(view, 2131296322);
                                if (title != null) {
                                    missingId = 2131296326;
                                    TextView errorMessage = (TextView) ViewBindings.findChildViewById(view, 2131296326);
                                    if (errorMessage != null) {
                                        missingId = 2131296327;
                                        ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296327);
                                        if (expandIcon != null) {
                                            missingId = 2131296331;
                                            TextView sentLabel = (TextView) ViewBindings.findChildViewById(view, 2131296331);
                                            if (sentLabel != null) {
                                                missingId = 2131296332;
                                                TextView sentDate = (TextView) ViewBindings.findChildViewById(view, 2131296332);
                                                if (sentDate != null) {
                                                    missingId = 2131296340;
                                                    TextView receivedLabel = (TextView) ViewBindings.findChildViewById(view, 2131296340);
                                                    if (receivedLabel != null) {
                                                        missingId = 2131296341;
                                                        TextView receivedDate = (TextView) ViewBindings.findChildViewById(view, 2131296341);
                                                        if (receivedDate != null) {
                                                            missingId = 2131296342;
                                                            TextView lastAttemptLabel = (TextView) ViewBindings.findChildViewById(view, 2131296342);
                                                            if (lastAttemptLabel != null) {
                                                                missingId = 2131296343;
                                                                TextView lastAttemptDate = (TextView) ViewBindings.findChildViewById(view, 2131296343);
                                                                if (lastAttemptDate != null) {
                                                                    missingId = 2131296344;
                                                                    TextView statusDescription = (TextView) ViewBindings.findChildViewById(view, 2131296344);
                                                                    if (statusDescription != null) {
                                                                        missingId = 2131296345;
                                                                        LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296345);
                                                                        if (detailsLayout != null) {
                                                                            missingId = 2131296346;
                                                                            TextView timestamp = (TextView) ViewBindings.findChildViewById(view, 2131296346);
                                                                            if (timestamp != null) {
                                                                                missingId = 2131296347;
                                                                                ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296347);
                                                                                if (statusIcon != null) {
                                                                                    missingId = 2131296349;
                                                                                    // As in the detailed layout, this view must exist,
                                                                                    // but it is not passed to the binding.
                                                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131296349) != null) {
                                                                                        missingId = 2131296391;
                                                                                        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, 2131296391);
                                                                                        if (card != null) {
                                                                                            // The argument order differs from the detailed
                                                                                            // binding: the error message and expand icon come
                                                                                            // before the sent label and date.
                                                                                            ActionItemCompactBinding binding = new ActionItemCompactBinding((FrameLayout) view, retryLabel,
                                                                                                    retryDate, creationLabel, creationDate, title, errorMessage,
                                                                                                    expandIcon, sentLabel, sentDate, receivedLabel, receivedDate,
                                                                                                    lastAttemptLabel, lastAttemptDate, statusDescription, detailsLayout, timestamp,
                                                                                                    statusIcon, card);

                                                                                            return new ActionViewHolder(this, binding);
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
                }
                // As in the detailed case, this runs only after a failed lookup and reports the
                // last id recorded in missingId.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
