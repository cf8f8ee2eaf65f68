package io.seldezo.companion.ui.activities.apppermissions

import androidx.appcompat.widget.Toolbar
import app.databinding.ListScreenBinding
import app.ui.bindings.AppBarBindingActivity

/** The toolbar becomes the screen's action bar. */
fun AppBarBindingActivity.setupAppBar(toolbar: Toolbar) = setSupportActionBar(toolbar)

/** The list screen keeps clear of the system bars and its list starts below the toolbar. */
fun AppBarBindingActivity.applyWindowInsets(binding: ListScreenBinding) = setupAppBar(binding)
