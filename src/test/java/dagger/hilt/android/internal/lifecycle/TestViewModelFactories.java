package dagger.hilt.android.internal.lifecycle;

import java.util.Collections;

/**
 * Hilt's view-model factory factory with no Hilt view models: a screen's view models come from its
 * store, where the tests put them (the object graph gives them by ServiceFactory id).
 */
public final class TestViewModelFactories {
    private TestViewModelFactories() {
    }

    public static DefaultViewModelFactories.InternalFactoryFactory fromStores() {
        return new DefaultViewModelFactories.InternalFactoryFactory(Collections.emptyMap(), null);
    }
}
