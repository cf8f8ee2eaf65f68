/*
 * One callback class serves three jobs on a shared DetailsViewModel, selected by kind: listing the
 * detail rows, refreshing the app-name row text, or refreshing the entry-count row text. j casts
 * its argument to an ItemCollector for kind 0 and to an ItemState otherwise, so the kind must
 * match what the caller passes.
 */
package app.databinding.adapters;

import deviceinfo.IDeviceInfo;
import app.flowstate.ItemCollector;
import app.flowstate.ItemState;
import app.ui.items.StringItem;
import app.ui.items.ViewItem;

import j5.o_2;

public final class ItemListLambda implements w5.b_2 {
    // 0 fills the item list, 1 updates the app name, anything else updates the entry count.
    public final int kind;
    /**
     * Shared by every kind; it supplies the rows, the repository, the entry source and the
     * placeholder.
     */
    public final DetailsViewModel viewModel;

    public ItemListLambda(DetailsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object j(Object argument) {
        switch (kind) {
            case 0:
                {
                    ItemCollector itemCollector = (ItemCollector) argument;
                    x5.h_2.e(itemCollector, "$this$mutableLiveItemList");
                    DetailsViewModel viewModel = this.viewModel;
                    // Adds nine rows in this order; note that lastTimeItem comes before
                    // firstTimeItem.
                    itemCollector.addItem(viewModel.statusItem);
                    itemCollector.addItem(viewModel.appNameItem);
                    itemCollector.addItem(viewModel.lastTimeItem);
                    itemCollector.addItem(viewModel.firstTimeItem);
                    itemCollector.addItem(viewModel.currentTimeItem);
                    itemCollector.addItem(viewModel.elapsedTimeItem);
                    itemCollector.addItem(viewModel.firstStaticItem);
                    itemCollector.addItem(viewModel.secondStaticItem);
                    itemCollector.addItem(viewModel.entryCountItem);
                    return o_2.a;
                }
            case 1:
                {
                    ItemState state = (ItemState) argument;
                    DetailsViewModel viewModel = this.viewModel;
                    // Reads the managed config on every call. A null config and a null name both
                    // leave appName null, and the row then falls back to viewModel.placeholder.
                    IDeviceInfo deviceInfo = viewModel.repository.readManagedConfig();
                    ViewItem viewItem = null;
                    String appName;
                    if (deviceInfo != null) {
                        appName = deviceInfo.name;
                    } else {
                        appName = null;
                    }
                    if (appName != null) {
                        viewItem = new StringItem(appName);
                    }
                    state.setTextStyle(viewItem == null ? viewModel.placeholder : viewItem);
                    return o_2.a;
                }
            default:
                {
                    ItemState state = (ItemState) argument;
                    DetailsViewModel viewModel = this.viewModel;
                    // The entry count becomes its decimal text; for example, three entries give
                    // the text 3, which is wrapped in a StringItem and set on the row state.
                    String count = Integer.valueOf(viewModel.entrySource.getEntries().size()).toString();
                    ViewItem viewItem;
                    if (count != null) {
                        viewItem = new StringItem(count);
                    } else {
                        viewItem = null;
                    }
                    state.setTextStyle(viewItem == null ? viewModel.placeholder : viewItem);
                    return o_2.a;
                }
        }
    }
}
