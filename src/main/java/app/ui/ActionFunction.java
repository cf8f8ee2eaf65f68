/*
 * A zero-argument Kotlin function reference whose invoke() acts on its bound receiver according to
 * kind. The action is one of: start a certificate update, call a Callback, set a StateHolder's
 * state to true or false, or invalidate an EventLogPagingSource. Every branch returns
 * Unit.INSTANCE.
 */
package app.ui;

import callback.Callback;

import app.eventlog.EventLogPagingSource;

import kotlin.Unit;

import state.StateHolder;

import app.certificate.CertificateUpdater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * receiver is cast to a different type per kind, so a kind paired with a receiver of another
 * type throws ClassCastException.
 */
public final class ActionFunction extends FunctionReferenceImpl implements Function0 {
    // Selects which bound function invoke() runs
    public final int kind;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, whose second argument becomes
     * the receiver that invoke() casts.
     */
    public ActionFunction(int arity, Object functionImplementation, Class javaClass, String jsName, String signature, int processedTargetIndexes, int kind) {
        super(arity, functionImplementation, javaClass, jsName, signature, processedTargetIndexes);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 2 make the same call, as do kinds 4 and 5; any kind above 5 or below 0 falls
        // to default and invalidates the paging source.
        switch (this.kind) {
            case 0:
                ((CertificateUpdater) this.receiver).launchCertificateUpdate();
                return Unit.INSTANCE;
            case 1:
                ((Callback) this.receiver).invoke();
                return Unit.INSTANCE;
            case 2:
                ((Callback) receiver).invoke();
                return Unit.INSTANCE;
            case 3:
                ((StateHolder) receiver).state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                ((StateHolder) receiver).state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                ((StateHolder) receiver).state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((EventLogPagingSource)receiver).invalidate();
                return Unit.INSTANCE;
        }
    }
}
