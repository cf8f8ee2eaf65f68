/*
 * Tracks one pending location request as a timestamp in milliseconds, kept in preferences, in the
 * requestTime flow and as a notification. requestLocation writes the current time to all three.
 * cancelLocationRequest removes the key, cancels the notification and resets the flow to 0, so 0
 * means no request. locationFlow reruns RequestTimeTransform for each new time, and
 * observeConfiguration turns that time into LiveData.
 */
package app.location;

import time.Clock;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import io.seldezo.companion.R;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;

import timber.log.Timber;

public final class LocationNotifier {
    public final Context context;
    public final Flow locationFlow;
    /**
     * Current request time, or 0 when none; seeded from preferences, so a stored request is picked
     * up again when this object is constructed.
     */
    public final MutableStateFlow requestTime;
    public final Clock clock;

    public LocationNotifier(Context context, Clock clock) {
        this.context = context;
        this.clock = clock;
        // An absent key reads as 0L, the same value cancelLocationRequest puts into the flow.
        this.requestTime = StateFlowKt.MutableStateFlow(context.getSharedPreferences("io.seldezo.companion.model.location.LocationRepository.preferences", Context.MODE_PRIVATE).getLong("io.seldezo.companion.model.location.LocationRepository.request-time", 0L));
        RequestTimeTransform transform = new RequestTimeTransform(this, null);
        // transformLatest cancels the transform still running for an older time when a new value
        // arrives, so only the latest request is processed.
        this.locationFlow = FlowKt.transformLatest(this.requestTime, transform);
    }

    public final void requestLocation() {
        long currentTimeMillis = System.currentTimeMillis();
        Timber.Forest.d("Location requested at " + currentTimeMillis);
        SharedPreferences.Editor edit = context.getSharedPreferences("io.seldezo.companion.model.location.LocationRepository.preferences", Context.MODE_PRIVATE).edit();
        edit.putLong("io.seldezo.companion.model.location.LocationRepository.request-time", currentTimeMillis);
        edit.apply();
        // The notification is posted only below Android 13 or when POST_NOTIFICATIONS is granted;
        // either way the time is still stored and published.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent().setClassName(context, "io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity");
            intent.putExtra("io.seldezo.companion.ui.activities.NavigationActivity.EXTRA_FRAGMENT_ID", R.id.navigation_location);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // A distinct action per call keeps this intent from matching an earlier one, so
            // getActivity with request code 0 does not return a pending intent made for a previous
            // request.
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "io.seldezo.companion.Companion.CHANNEL_LOCATION_REQUESTS");
            notificationBuilder.setSmallIcon(R.drawable.ic_map_marker_24dp);
            String title = context.getString(R.string.location_request_notification_title);
            notificationBuilder.setContentTitle(title);
            String text = context.getString(R.string.location_request_notification_text);
            notificationBuilder.setContentText(text);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setContentIntent(activity);
            Notification build = notificationBuilder.build();
            // The fixed id makes a new request notification replace any earlier one, so at most
            // one is shown.
            NotificationManagerCompat.from(context).notify(null, R.id.location_request_notification, build);
        }
        this.requestTime.setValue(Long.valueOf(currentTimeMillis));
    }

    public final void cancelLocationRequest() {
        SharedPreferences.Editor edit = context.getSharedPreferences("io.seldezo.companion.model.location.LocationRepository.preferences", Context.MODE_PRIVATE).edit();
        edit.remove("io.seldezo.companion.model.location.LocationRepository.request-time");
        edit.apply();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancel(null, R.id.location_request_notification);
        // Setting 0 marks no request, which observeConfiguration maps to null.
        this.requestTime.setValue(Long.valueOf(0L));
    }

    /**
     * The pending location request as the navigation screen follows it: its time, or null while
     * there is none.
     */
    public final LiveData<Long> observeConfiguration() {
        // Collection of requestTime continues for 5000 ms after the last active observer leaves,
        // so a brief stop such as a configuration change does not restart it.
        LiveData<Object> times = FlowLiveDataConversions.asLiveData(this.requestTime, EmptyCoroutineContext.INSTANCE, 5000L);
        // Any time of 0 or below becomes null; 0 after a cancel gives null, while 5000 passes
        // through unchanged.
        return Transformations.map(times, time -> (Long) time > 0L ? (Long) time : null);
    }
}
