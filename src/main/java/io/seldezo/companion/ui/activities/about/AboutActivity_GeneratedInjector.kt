package io.seldezo.companion.ui.activities.about

/** Sets the about screen's injected fields (its date formatter); the object graph's activity component does it. */
interface AboutActivity_GeneratedInjector {
    fun injectAboutActivity(activity: AboutActivity)
}
