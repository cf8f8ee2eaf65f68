package app.ui.items;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

/** A time (milliseconds since the epoch) shown as the device's date and time. */
public final class DateItem implements ViewItem {
    public final long time;

    public DateItem(long time) {
        this.time = time;
    }

    @Override
    public final void bind(View view) {
        TextView textView = (TextView) view;
        textView.setVisibility(View.VISIBLE);
        textView.setText(DateUtils.formatDateTime(textView.getContext(), this.time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || ((other instanceof DateItem) && this.time == ((DateItem) other).time);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.time);
    }
}
