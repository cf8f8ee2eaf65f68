package app.security;

import app.flowstate.ItemState;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * The compliance board's reload, as a suspend lambda handed to the view model's sourceMerger: it
 * gives the cards the view model works out anew.
 */
public final class ComplianceLoadSuspendLambda extends SuspendLambda implements Function1<Continuation<? super List<ItemState>>, Object> {
  public int label;
  public final ComplianceViewModel viewModel;

  public ComplianceLoadSuspendLambda(ComplianceViewModel viewModel, Continuation completion) {
    super(1, completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Continuation create(Continuation completion) {
    return new ComplianceLoadSuspendLambda(this.viewModel, completion);
  }

  @Override
  public final Object invoke(Continuation<? super List<ItemState>> completion) {
    return ((ComplianceLoadSuspendLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (this.label) {
      case 0:
        ResultKt.throwOnFailure(result);
        // Label 1 takes the cards back when load suspends and resumes this lambda with them.
        this.label = 1;
        return this.viewModel.load(this);
      case 1:
        ResultKt.throwOnFailure(result);
        return result;
      default:
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
    }
  }
}
