/*
 * Adapts a Kotlin Function1 to a LiveData Observer by forwarding each changed value to target.
 * Implementing FunctionAdapter exposes target as the delegate, so equals and hashCode compare
 * wrappers by the wrapped function. Two wrappers around the same Function1 are therefore equal
 * whatever their kind. Every branch of every method runs the same code, so kind changes no
 * behavior.
 */
package app.companion.location;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final int kind;
    public final Function1 target;

    public ObserverWrapper(Function1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return this.target;
            case 1:
                return this.target;
            case 2:
                return this.target;
            default:
                return this.target;
        }
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                this.target.invoke(object);
                return;
            }
            case 1: {
                this.target.invoke(object);
                return;
            }
            case 2: {
                this.target.invoke(object);
                return;
            }
            default: {
                this.target.invoke(object);
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        switch (this.kind) {
            case 0:
                // An object counts as equal only when it is both an Observer and a FunctionAdapter
                // and its delegate equals target; any other object, null included, gives false.
                return object instanceof Observer && object instanceof FunctionAdapter ? this.target.equals(((FunctionAdapter) object).getFunctionDelegate()) : false;
            case 1:
                return object instanceof Observer && object instanceof FunctionAdapter ? this.target.equals(((FunctionAdapter) object).getFunctionDelegate()) : false;
            case 2:
                return object instanceof Observer && object instanceof FunctionAdapter ? this.target.equals(((FunctionAdapter) object).getFunctionDelegate()) : false;
            default:
                return object instanceof Observer && object instanceof FunctionAdapter ? this.target.equals(((FunctionAdapter) object).getFunctionDelegate()) : false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Matches equals: wrappers that are equal through their delegate share the
                // delegate's hash code.
                return this.target.hashCode();
            case 1:
                return this.target.hashCode();
            case 2:
                return this.target.hashCode();
            default:
                return this.target.hashCode();
        }
    }
}
