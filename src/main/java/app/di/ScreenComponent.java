package app.di;

import androidx.lifecycle.SavedStateHandle;

import app.eventlog.filter.EventSourceFilterAdapter;
import time.Clock;
import app.push.PushRegistrar;
import app.util.DateFormatter;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;

import eventlog.EventLogAdapter;

import io.seldezo.companion.ui.activities.about.AboutActivity;
import io.seldezo.companion.ui.activities.about.AboutActivity_GeneratedInjector;
import io.seldezo.companion.ui.activities.companion.CompanionActivity;
import io.seldezo.companion.ui.activities.eventlog.EventLogActivity;
import io.seldezo.companion.ui.activities.eventlog.filter.EventSourceFilterActivity;

/**
 * One activity's component: the factory of its view models (a new ServiceModule per view model
 * scope) and its injected fields, from the application's object graph.
 */
public final class ScreenComponent implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint, AboutActivity_GeneratedInjector {
    public final AppComponent component;
    public final RetainedComponent retainedComponent;

    public ScreenComponent(AppComponent component, RetainedComponent retainedComponent) {
        this.component = component;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ServiceModule.viewModelKeys(), new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ServiceModule(component, retainedComponent);
            }
        });
    }

    @Override
    public void injectAboutActivity(AboutActivity activity) {
        activity.dateFormatter = new DateFormatter(component.contextModule.context, new Clock(16));
    }

    /** The fields of the screens marked as entry points. */
    public void inject(Object activity) {
        if (activity instanceof CompanionActivity) {
            ((CompanionActivity) activity).fcmRegistrationService = (PushRegistrar) component.fcmRegistrationService.get();
        } else if (activity instanceof EventLogActivity) {
            ((EventLogActivity) activity).adapter = new EventLogAdapter();
        } else if (activity instanceof EventSourceFilterActivity) {
            ((EventSourceFilterActivity) activity).adapter = new EventSourceFilterAdapter();
        }
    }
}
