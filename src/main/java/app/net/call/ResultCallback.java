/*
 * Bridges callback-style results into a suspended Kotlin coroutine. It listens either for a Play
 * services Task to complete or for a Retrofit Call to answer, and resumes the stored continuation
 * with a value, a failure or a cancellation. For HTTP answers, kind picks how a response becomes a
 * result: 1 requires a successful response with a non-null body, 2 accepts a successful response
 * with a null body, and any other value hands back the whole Response untouched.
 */
package app.net.call;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import app.device.api.DeviceApi;

import okhttp3.Request;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.KotlinNullPointerException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Invocation;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resumes a continuation with the outcome of a [Task] or of an HTTP [Call].
 */
public final class ResultCallback implements OnCompleteListener, Callback {

    /* public constructor */

    public ResultCallback(final CancellableContinuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    /* Implementation */

    @Override
    public void onComplete(final Task task) {
        // The exception is tested before cancellation, so a task that has an exception always
        // fails the continuation. Only a task without an exception is checked for being cancelled.
        final Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                // Cancellation is passed on as a coroutine cancel with no cause, not as a failure
                // result.
                continuation.cancel(null);
            } else {
                // The raw task result goes to resumeWith as is, which Kotlin treats as a
                // successful Result holding that value.
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }

    /* Implementation of Callback */

    @Override
    public void onResponse(final Call call, final Response response) {
        // Kinds differ only in how status and body become the result. Network and conversion
        // errors never arrive here; Retrofit reports them through onFailure.
        switch (kind) {
            case 1: {
                // the body is declared as non-null
                if (response.raw().isSuccessful()) {
                    final Object body = response.body();
                    if (body == null) {
                        // The method name for the message comes from the Invocation tag on the
                        // request. checkNotNull fails if the call carries no such tag.
                        final Request request = call.request();
                        final Invocation invocation =
                                request.tag(Invocation.class);
                        Intrinsics.checkNotNull(invocation);

                        final String message = "Response from "
                                + DeviceApi.class.getName() + '.' + invocation.method().getName()
                                + " was null but response body type was declared as non-null";
                        final KotlinNullPointerException exception = new KotlinNullPointerException(message);
                        continuation.resumeWith(ResultKt.createFailure(exception));
                    } else {
                        continuation.resumeWith(body);
                    }
                } else {
                    // A non-2xx status, for example 404, becomes an HttpException failure carrying
                    // the response and never reaches the body check.
                    continuation.resumeWith(ResultKt.createFailure(new HttpException(response)));
                }
                return;
            }
            case 2: {
                // the body may be null
                if (response.raw().isSuccessful()) {
                    // A null body here resumes the coroutine with null as a successful value.
                    continuation.resumeWith(response.body());
                } else {
                    continuation.resumeWith(ResultKt.createFailure(new HttpException(response)));
                }
                return;
            }
            // Any kind other than 1 and 2 ignores the status, so a 500 response still resumes the
            // coroutine successfully with the Response object.
            default:
                // the whole response is the result
                continuation.resumeWith(response);
                return;
        }
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Errors that Retrofit reports here resume the coroutine with that throwable as a failure.
        continuation.resumeWith(ResultKt.createFailure(t));
    }

    /**
     * Used only by onResponse to select a branch; onComplete ignores it.
     */
    public final int kind;

    public final CancellableContinuation continuation;
}
