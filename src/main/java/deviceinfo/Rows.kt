package deviceinfo

import app.flowstate.ItemState

/* The device information's rows (BindingAction kind 3); no screen shows them. */

class PolicyItemBuilder(viewModel: DeviceInfoViewModel, kind: Int, mode: Any?) : (Any?) -> Unit {
    override fun invoke(item: Any?) {}
}

class ConfigurationItemsLoader(
    viewModel: DeviceInfoViewModel, workProfile: ItemState, security: ItemState, apps: ItemState, branding: ItemState,
    completion: Any?,
) : (Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, completion: Any?) {}
}
