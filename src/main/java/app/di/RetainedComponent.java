package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * The component an activity keeps across configuration changes; it sits over the application's.
 */
public final class RetainedComponent implements ActivityRetainedComponent {
    public final AppComponent component;

    public RetainedComponent(AppComponent component) {
        this.component = component;
    }
}
