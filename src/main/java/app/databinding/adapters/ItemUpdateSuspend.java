/*
 * Runs small row-update steps as Kotlin suspend lambdas that contain no suspension point. invoke
 * stores its first two arguments in state and value on a new instance with the same kind and item,
 * then calls invokeSuspend directly, so every update is applied before invoke returns. For kinds 0
 * to 3, state is an ItemOrdering: the row is looked up by id in items, copied, changed and put
 * into replacements. Kind 4 instead treats state and value as the previous and current
 * GenerationalViewportHint and returns the one to keep.
 */
package app.databinding.adapters;

import app.location.LocationStatus;
import app.location.LocationAvailability;
import app.flowstate.ItemOrdering;
import app.flowstate.ItemState;
import app.ui.items.CardColorItem;
import app.ui.items.StringResourceItem;
import app.security.ComplianceViewModel;
import app.status.ManagementStatus;
import util.StateUtils;

import androidx.paging.GenerationalViewportHint;
import androidx.paging.HintHandlerKt;
import androidx.paging.LoadType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Five suspend functions in one class, chosen by kind. Kind 0 updates the details status row,
 * kinds 1 to 3 update compliance rows, and kind 4 picks one of two GenerationalViewportHint values by rank.
 */
public final class ItemUpdateSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * The first invoke argument: an ItemOrdering for kinds 0 to 3, or the previous hint for kind
     * 4.
     */
    public Object state;
    /**
     * The second invoke argument: a ManagementStatus for kinds 0 and 1, a LocationStatus for kind
     * 2, a LocationAvailability for kind 3, and the current hint for kind 4.
     */
    public Object value;
    public final int kind;
    /**
     * A DetailsViewModel for kind 0, a ComplianceViewModel for kinds 1 to 3, and a LoadType for
     * kind 4.
     */
    public final Object item;

    /**
     * Arity 3 is passed to SuspendLambda to match the three invoke arguments, the last of which is
     * the continuation.
     */
    public ItemUpdateSuspend(int kind, Object item, Continuation continuation) {
        super(3, continuation);
        this.kind = kind;
        this.item = item;
    }

    /**
     * Each case casts item to the type its invokeSuspend branch expects, then runs invokeSuspend at
     * once on a fresh instance. A kind paired with the wrong item fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (kind) {
            case 0:
                {
                    ItemOrdering ordering = (ItemOrdering) first;
                    ManagementStatus managementStatus = (ManagementStatus) second;
                    Continuation continuation = (Continuation) third;
                    // The fresh instance is what holds state and value; the receiver's own fields
                    // are left as they were.
                    ItemUpdateSuspend lambda = new ItemUpdateSuspend(0, (DetailsViewModel) item, continuation);
                    lambda.state = ordering;
                    lambda.value = managementStatus;
                    Unit unit = Unit.INSTANCE;
                    // Because Unit is passed, throwOnFailure inside invokeSuspend does not throw
                    // on this path; its return value is discarded and Unit is returned.
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ItemOrdering ordering = (ItemOrdering) first;
                    ManagementStatus managementStatus = (ManagementStatus) second;
                    Continuation continuation = (Continuation) third;
                    ItemUpdateSuspend lambda = new ItemUpdateSuspend(1, (ComplianceViewModel) item, continuation);
                    lambda.state = ordering;
                    lambda.value = managementStatus;
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ItemOrdering ordering = (ItemOrdering) first;
                    LocationStatus locationStatus = (LocationStatus) second;
                    Continuation continuation = (Continuation) third;
                    ItemUpdateSuspend lambda = new ItemUpdateSuspend(2, (ComplianceViewModel) item, continuation);
                    lambda.state = ordering;
                    lambda.value = locationStatus;
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    ItemOrdering ordering = (ItemOrdering) first;
                    LocationAvailability availability = (LocationAvailability) second;
                    Continuation continuation = (Continuation) third;
                    ItemUpdateSuspend lambda = new ItemUpdateSuspend(3, (ComplianceViewModel) item, continuation);
                    lambda.state = ordering;
                    lambda.value = availability;
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    GenerationalViewportHint previous = (GenerationalViewportHint) first;
                    GenerationalViewportHint current = (GenerationalViewportHint) second;
                    Continuation continuation = (Continuation) third;
                    // Unlike the other kinds, this returns invokeSuspend's result, the chosen hint,
                    // instead of Unit.INSTANCE.
                    ItemUpdateSuspend lambda = new ItemUpdateSuspend(4, (LoadType) item, continuation);
                    lambda.state = previous;
                    lambda.value = current;
                    return lambda.invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    /**
     * Reads state, value and item as invoke set them. On an instance whose state and value were
     * never set, it fails with NullPointerException at the first use.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    // Throws the carried exception only if result is a failed Kotlin Result; the
                    // Unit passed by invoke goes through unchanged.
                    ResultKt.throwOnFailure(result);
                    ItemOrdering state = (ItemOrdering) this.state;
                    ManagementStatus managementStatus = (ManagementStatus) this.value;
                    ItemState statusItem = ((DetailsViewModel) this.item).statusItem;
                    Intrinsics.checkNotNullParameter(statusItem, "item");
                    ItemState current = state.items.get(statusItem.id);
                    // Rows absent from items are skipped. The update goes into replacements
                    // as a new ItemState built from the current row.
                    if (current != null) {
                        ItemState copy = new ItemState(current);
                        // Text and card color are both taken from the status as resource IDs; for
                        // example, getTextRes() feeds a StringResourceItem.
                        copy.text = new StringResourceItem(managementStatus.getTextRes());
                        copy.cardColor = new CardColorItem(managementStatus.getColorRes());
                        // Keyed by the copy's id, so a second put for the same id replaces this
                        // entry.
                        state.replacements.put(copy.id, copy);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    ItemOrdering state = (ItemOrdering) this.state;
                    ManagementStatus managementStatus = (ManagementStatus) this.value;
                    // Kind 1 targets the policy row. Kinds 2 and 3 below follow the same find,
                    // copy, change and put pattern for the certificate and location rows.
                    ItemState policyItem = ((ComplianceViewModel) this.item).policyItem;
                    Intrinsics.checkNotNullParameter(policyItem, "item");
                    ItemState current = state.items.get(policyItem.id);
                    if (current != null) {
                        ItemState copy = new ItemState(current);
                        // StateUtils.showStatus receives the ManagementStatus here and the
                        // LocationStatus in kind 2.
                        StateUtils.showStatus(copy, managementStatus);
                        state.replacements.put(copy.id, copy);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ResultKt.throwOnFailure(result);
                    ItemOrdering state = (ItemOrdering) this.state;
                    LocationStatus locationStatus = (LocationStatus) this.value;
                    // The certificate row is driven by a LocationStatus, as the cast above
                    // requires.
                    ItemState certificateItem = ((ComplianceViewModel) this.item).certificateItem;
                    Intrinsics.checkNotNullParameter(certificateItem, "item");
                    ItemState current = state.items.get(certificateItem.id);
                    if (current != null) {
                        ItemState copy = new ItemState(current);
                        StateUtils.showStatus(copy, locationStatus);
                        state.replacements.put(copy.id, copy);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ResultKt.throwOnFailure(result);
                    ItemOrdering state = (ItemOrdering) this.state;
                    LocationAvailability availability = (LocationAvailability) this.value;
                    // Kept as a local because kind 3 needs the view model both for the row and for
                    // applyStatus.
                    ComplianceViewModel complianceViewModel = (ComplianceViewModel) this.item;
                    ItemState locationItem = complianceViewModel.locationItem;
                    Intrinsics.checkNotNullParameter(locationItem, "item");
                    ItemState current = state.items.get(locationItem.id);
                    if (current != null) {
                        ItemState copy = new ItemState(current);
                        // Kind 3 applies the status through the view model, while kinds 1 and 2
                        // use StateUtils.showStatus.
                        complianceViewModel.applyStatus(copy, availability);
                        state.replacements.put(copy.id, copy);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    // state holds the previous hint and value holds the current one, as invoke
                    // stored them.
                    GenerationalViewportHint previous = (GenerationalViewportHint) this.state;
                    GenerationalViewportHint current = (GenerationalViewportHint) this.value;
                    // Both hints are checked for null before their generation IDs are read.
                    Intrinsics.checkNotNullParameter(current, "<this>");
                    Intrinsics.checkNotNullParameter(previous, "previous");
                    // The LoadType given at construction is passed on only in the equal-rank case.
                    LoadType tieBreaker = (LoadType) this.item;
                    // With ranks 3 and 1, current is kept. With 1 and 3, previous is kept. Only
                    // equal ranks, such as 2 and 2, reach shouldPrioritizeOver.
                    int currentRank = current.getGenerationId();
                    // getGenerationId() is the only value compared; the hints' contents matter
                    // only when the two are equal.
                    int previousRank = previous.getGenerationId();
                    // Keeps the entry with the higher rank; equal ranks are settled by shouldPrioritizeOver.
                    return (currentRank > previousRank ? true : currentRank < previousRank ? false : HintHandlerKt.shouldPrioritizeOver(current.getHint(), previous.getHint(), tieBreaker)) ? current : previous;
                }
        }
    }
}
