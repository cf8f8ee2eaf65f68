package webauth

import android.app.Activity
import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * The `Android` object of the web sign-in page: it hands the page the device's headers, which the
 * page sends with its sign-in, and the page calls finish once the sign-in is done.
 */
class AuthJavascriptBridge(private val activity: Activity, private val headers: Map<String, String>) {

    /** The device headers as a JSON object. */
    @JavascriptInterface
    fun getHeaders(): String = JSONObject(headers).toString()

    /** Closes the sign-in screen. Pages call it on their own thread, so it goes to the UI thread. */
    @JavascriptInterface
    fun finish() {
        activity.runOnUiThread { activity.finish() }
    }
}
