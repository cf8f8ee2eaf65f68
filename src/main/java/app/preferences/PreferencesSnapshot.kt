package app.preferences

import kotlinx.coroutines.flow.first

class PreferencesSnapshot(
    private val store: PreferencesHolder,
) {

    /** Takes a safe copy of the preferences. */
    suspend fun run() {
        // first() suspends until the store emits its current value, then stops collecting, so this
        // reads exactly one snapshot.
        val prefs = store.dataStore.data.first()
        PreferencesHolder.update(store, prefs.toPreferences())
    }

}
