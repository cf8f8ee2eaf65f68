/*
 * Screen that lists the details of one action, named by a UUID intent extra, in a RecyclerView
 * backed by ActionDetailsAdapter. Hilt injection is wired by hand: an InjectionListener in init, a
 * lazily built component manager, and initCreate linking the saved-state holder. onCreate builds
 * the views and shows the UUID as the subtitle. Each onResume hands the view model's load of that
 * action to its store and observes the store again, sending its updates to a BindingAction.
 */
package io.seldezo.companion.ui.activities.actiondetails

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.ListItemBinding
import app.databinding.ListScreenBinding
import app.ui.actiondetails.ActionDetailsViewModel
import app.companion.location.ObserverWrapper
import app.ui.adapters.ActionDetailsAdapter
import app.ui.bindings.AppBarBindingActivity
import app.ui.bindings.BindingAction
import app.ui.inject.InjectionListener
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import io.seldezo.companion.R

class ActionDetailsActivity : AppBarBindingActivity(), GeneratedComponentManager<Any> {
  private var delegate: SavedStateHandleHolder? = null
  @Volatile
  private var componentManager: ActivityComponentManager? = null
  private val lock = Any()
  var injected = false
  private lateinit var binding: ListScreenBinding

  init {
    addOnContextAvailableListener(InjectionListener(this, 1))
  }

  /**
   * Created on first use in onResume through the Hilt factory returned by
   * defaultViewModelProviderFactory.
   */
  private val viewModel: ActionDetailsViewModel by viewModels()
  @JvmField
  val adapter = ActionDetailsAdapter(ListItemBinding::inflate)

  /**
   * Double-checked locking on the volatile field keeps this to one ActivityComponentManager per
   * activity.
   */
  fun componentManager(): ActivityComponentManager {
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
   * Must run at the start of onCreate: it calls the superclass onCreate, then gives a holder that
   * is still invalid the default creation extras, but only when the application is a generated
   * component manager.
   */
  fun initCreate(savedInstanceState: Bundle?) {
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
    initCreate(savedInstanceState)

    binding = inflateBinding(ListScreenBinding::inflate)

    setSupportActionBar(binding.appBar.toolbar)

    setupAppBar(binding)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.show()

    // A missing extra leaves the subtitle unset, and onResume then loads nothing.
    val uuid = intent.getStringExtra(EXTRA_ACTION_UUID)

    uuid?.let {
      supportActionBar?.subtitle = it
    }

    binding.cards.adapter = adapter

    binding.cards.contentDescription =
        ContextCompat.getString(this, R.string.accessibility_recycler_view_action_details)
  }

  override fun onDestroy() {
    super.onDestroy()

    // delegate is null when initCreate skipped the Hilt branch, so clearing it is guarded.
    delegate?.clear()
  }

  override fun onSupportNavigateUp(): Boolean {
    finish()

    return true
  }

  override fun onResume() {
    super.onResume()

    // update data
    intent.getStringExtra(EXTRA_ACTION_UUID)?.let {
      // The load is passed to the store first, then earlier observers owned by this activity are
      // removed, so repeated resumes do not stack observers and each update reaches only one.
      val store = viewModel.store
      store.invoke(viewModel.loadAction(it))
      store.removeObservers(this)
      store.observe(this, ObserverWrapper(BindingAction(1, this), 0))
    }
  }

  companion object {
    const val EXTRA_ACTION_UUID = "io.seldezo.companion.ui.activities.LocationActionDetailsActivity.EXTRA_ACTION_UUID"
  }
}
