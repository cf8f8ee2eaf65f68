/*
 * Provides a coroutine scope over a fixed context that close cancels, so the scope can be used in
 * try-with-resources.
 */
package app.scope;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

public final class CloseableCoroutineScope implements AutoCloseable, CoroutineScope {

    public final CoroutineContext coroutineContext;

    public CloseableCoroutineScope(final CoroutineContext coroutineContext) {
        super();

        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void close() {
        // If the context has no Job, close does nothing and running coroutines keep going.
        Job job = this.coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(null);
        }

    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
