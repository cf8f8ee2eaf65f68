package io.seldezo.companion.ui.activities;

import android.app.Activity;
import android.app.Application;

import time.Clock;
import app.util.DateFormatter;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.TestViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import io.seldezo.companion.ui.activities.about.AboutActivity;
import io.seldezo.companion.ui.activities.about.AboutActivity_GeneratedInjector;

/**
 * An application whose object graph gives the Hilt-style screens (sent files, action details,
 * about) the activity components their component managers ask for: their view models come from
 * their stores, where the tests put them, and their fields as the object graph makes them.
 */
public class HiltTestApp extends Application implements GeneratedComponentManager<Object> {
    @Override
    public Object generatedComponent() {
        return new Component();
    }

    static class Component implements GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ActivityRetainedComponentBuilder, ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            ActivityComponentBuilder, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            AboutActivity_GeneratedInjector {
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return this;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public Component build() {
            return this;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return this;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return TestViewModelFactories.fromStores();
        }

        @Override
        public void injectAboutActivity(AboutActivity activity) {
            activity.dateFormatter = new DateFormatter(activity, new Clock(16));
        }
    }
}
