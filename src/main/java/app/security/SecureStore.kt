package app.security

import android.content.Context

/**
 * The object graph's store for the device's credential; the credential itself comes with the
 * managed configuration, which the API client reads.
 */
class SecureStore(val context: Context)
