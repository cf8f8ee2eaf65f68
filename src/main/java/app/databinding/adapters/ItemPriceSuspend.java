/*
 * Refreshes, against an ItemOrdering, the details rows that depend on the managed config and on a
 * supplied time value. e creates a fresh instance carrying the ordering and the long argument,
 * then runs p at once, so the work finishes before e returns. p updates the app-name and
 * entry-count rows through ItemListLambda, and rewrites the first, last, current and elapsed time
 * rows directly.
 */
package app.databinding.adapters;

import deviceinfo.IDeviceInfo;
import app.flowstate.ItemOrdering;
import app.flowstate.ItemState;
import app.managed.ManagedConfigRepository;
import util.StateUtils;

import j5.o_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemPriceSuspend extends p5.h_2 implements w5.d_2 {
    public ItemOrdering state;
    public long itemId;
    public final DetailsViewModel viewModel;

    public ItemPriceSuspend(DetailsViewModel viewModel, n5.c_2 continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object e(Object stateArg, Object itemIdArg, Object continuationArg) {
        ItemOrdering ordering = (ItemOrdering) stateArg;
        // The second argument must be a Number; any Number is narrowed with longValue().
        long itemIdValue = ((Number) itemIdArg).longValue();
        n5.c_2 continuation = (n5.c_2) continuationArg;
        // The receiver's own state and itemId stay untouched; each call works on its own copy.
        ItemPriceSuspend lambda = new ItemPriceSuspend(viewModel, continuation);
        lambda.state = ordering;
        lambda.itemId = itemIdValue;
        o_2 unit = o_2.a;
        lambda.p(unit);
        return unit;
    }

    @Override
    public final Object p(Object result) {
        StateUtils.throwOnFailure(result);
        ItemOrdering state = this.state;
        long itemId = this.itemId;
        DetailsViewModel viewModel = this.viewModel;
        state.update(viewModel.appNameItem, new ItemListLambda(viewModel, 1));
        ItemState firstTimeItem = viewModel.firstTimeItem;
        x5.h_2.e(firstTimeItem, "item");
        // Rows are looked up by key in currentItems. When a row is present, a changed copy is put
        // into changedItems under the same key; absent rows are skipped without error.
        LinkedHashMap currentItems = state.currentItems;
        ItemState currentFirst = (ItemState) currentItems.get(firstTimeItem.key);
        Long missingTime = null;
        ManagedConfigRepository repository = viewModel.repository;
        Map changedItems = state.changedItems;
        if (currentFirst != null) {
            ItemState copy = new ItemState(currentFirst);
            // The config is read again for each time row that is present, so up to three reads
            // happen per call.
            IDeviceInfo deviceInfo = repository.readManagedConfig();
            copy.setTextStyle(viewModel.formatTime(deviceInfo != null ? Long.valueOf(deviceInfo.firstTime) : null));
            changedItems.put(copy.key, copy);
        }
        ItemState lastTimeItem = viewModel.lastTimeItem;
        x5.h_2.e(lastTimeItem, "item");
        ItemState currentLast = (ItemState) currentItems.get(lastTimeItem.key);
        if (currentLast != null) {
            ItemState copy = new ItemState(currentLast);
            IDeviceInfo deviceInfo = repository.readManagedConfig();
            copy.setTextStyle(viewModel.formatTime(deviceInfo != null ? Long.valueOf(deviceInfo.lastTime) : null));
            changedItems.put(copy.key, copy);
        }
        ItemState currentTimeItem = viewModel.currentTimeItem;
        x5.h_2.e(currentTimeItem, "item");
        ItemState currentNow = (ItemState) currentItems.get(currentTimeItem.key);
        if (currentNow != null) {
            ItemState copy = new ItemState(currentNow);
            // itemId is formatted directly into this row, and it is also the second argument to
            // formatElapsed below.
            copy.setTextStyle(viewModel.formatTime(itemId));
            changedItems.put(copy.key, copy);
        }
        ItemState elapsedTimeItem = viewModel.elapsedTimeItem;
        x5.h_2.e(elapsedTimeItem, "item");
        ItemState currentElapsed = (ItemState) currentItems.get(elapsedTimeItem.key);
        if (currentElapsed != null) {
            ItemState copy = new ItemState(currentElapsed);
            IDeviceInfo deviceInfo = repository.readManagedConfig();
            // Without a config, formatElapsed receives null as its first argument together with
            // itemId.
            copy.setTextStyle(viewModel.formatElapsed(deviceInfo != null ? Long.valueOf(deviceInfo.lastTime) : missingTime, itemId));
            changedItems.put(copy.key, copy);
        }
        ItemListLambda countUpdate = new ItemListLambda(viewModel, 2);
        state.update(viewModel.entryCountItem, countUpdate);
        return o_2.a;
    }
}
