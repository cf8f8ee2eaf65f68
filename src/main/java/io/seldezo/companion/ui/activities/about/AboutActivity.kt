/*
 * Screen that shows either a raw text resource or the app's version line in one label, under a
 * toolbar whose title comes from an intent extra. Hilt injection is wired by hand: an
 * InjectionListener is registered in init, componentManager lazily builds the activity component,
 * and initCreate gives the saved-state holder the default view model creation extras. onCreate
 * sets up the edge-to-edge layout, the binding and the insets. Each onResume launches a coroutine
 * on a main scope to fill the label, and onDestroy cancels that scope.
 */
package io.seldezo.companion.ui.activities.about

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import app.databinding.CoordinatorBinding
import app.ui.bindings.BaseBindingActivity
import app.ui.bindings.DispatchFunction
import app.ui.bindings.LayoutPaddingListener
import androidx.appcompat.widget.Toolbar
import app.ui.inject.InjectionListener
import app.util.DateFormatter
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import io.seldezo.companion.R
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dates.DateStyle

class AboutActivity : BaseBindingActivity(), CoroutineScope, GeneratedComponentManager<Any> {
  private var delegate: SavedStateHandleHolder? = null
  @Volatile
  private var componentManager: ActivityComponentManager? = null
  private val lock = Any()
  var injected = false
  private val scope = MainScope()
  /** The screen's views; LayoutPaddingListener reads them as the field binding2. */
  lateinit var binding2: CoordinatorBinding
  var binding: CoordinatorBinding
    get() = binding2
    set(value) { binding2 = value }

  @Inject
  lateinit var dateFormatter: DateFormatter

  /**
   * Coroutines launched from this activity run in scope, so cancelling it in onDestroy stops any
   * label load still pending.
   */
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  init {
    addOnContextAvailableListener(InjectionListener(this, 0))
  }

  protected fun componentManager(): ActivityComponentManager {
    if (componentManager == null) {
      synchronized(lock) {
        if (componentManager == null) {
          componentManager = ActivityComponentManager(this)
        }
      }
    }
    return componentManager!!
  }

  /**
   * Calls the superclass onCreate and then, only when the application is a generated component
   * manager, gives a holder that is still invalid the default view model creation extras.
   */
  protected fun initCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (application is GeneratedComponentManager<*>) {
      delegate = componentManager().savedStateHandleHolder
      if (delegate!!.isInvalid()) {
        delegate!!.setExtras(defaultViewModelCreationExtras)
      }
    }
  }

  override fun generatedComponent(): Any {
    return componentManager().generatedComponent()
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before initCreate, so the transparent dark status bar style is set before the
    // superclass onCreate.
    enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))

    initCreate(savedInstanceState)

    // Without the extra the toolbar title falls back to R.string.about.
    val titleId = intent.getIntExtra(EXTRA_TITLE, R.string.about)

    binding = inflateBinding(CoordinatorBinding::inflate)
    val toolbar = binding.appBar.toolbar as Toolbar

    toolbar.setTitle(titleId)

    setSupportActionBar(toolbar)

    bindInsets(DispatchFunction(1, this))

    // The listener is given this activity and reads binding2, so binding has to be set before it
    // is registered.
    binding.label.viewTreeObserver.addOnGlobalLayoutListener(LayoutPaddingListener(1, this))

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.show()
  }

  override fun onDestroy() {
    super.onDestroy()
    scope.cancel()

    // delegate stays null when the application is not a component manager, hence the safe call.
    delegate?.clear()
  }

  /**
   * Shows the document the raw resource extra names; without one, the app's name and version and
   * when it was last updated.
   */
  private suspend fun aboutOnResume() {
    // getIntExtra returns the default 0 when the extra is absent, so 0 means no resource was
    // passed.
    val resource = intent.getIntExtra(EXTRA_RESOURCE, 0)
    binding.label.text = if (resource != 0) {
      // The file is read on the IO dispatcher, and the assignment to the label happens after
      // withContext returns to the coroutine's main context.
      withContext(Dispatchers.IO) { resources.openRawResource(resource).bufferedReader().use { it.readText() } }
    } else {
      val info = packageManager.getPackageInfo(packageName, 0)
      // versionName may be null, so an empty string is put in its place.
      getString(R.string.about_version, getString(R.string.app_name), info.versionName.orEmpty(),
        dateFormatter.format(info.lastUpdateTime, DateStyle.Standard))
    }
  }

  override fun onSupportNavigateUp(): Boolean {
    finish()

    return true
  }

  override fun onResume() {
    super.onResume()

    // A new load is launched on every resume, so the label is filled again each time the screen
    // returns to the front.
    launch {
      aboutOnResume()
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
    const val EXTRA_TITLE = "io.seldezo.companion.ui.activities.AboutActivity.EXTRA_TITLE"
    const val EXTRA_RESOURCE = "io.seldezo.companion.ui.activities.AboutActivity.EXTRA_RESOURCE"
  }
}
