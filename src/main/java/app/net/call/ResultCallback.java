package app.net.call;

import util.CoroutineUtils;

import coroutines.CancellableContinuation;

import app.device.api.DeviceApi;

import app.eventlog.Request;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

import lang.NullResponseBodyException;

import http.Call;
import http.Callback;
import http.HttpException;
import http.Response;
import http.ServiceMethod;

import checks.ArgChecks;

import java.util.Map;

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
        // A failure wins over cancellation. A task with an exception resumes with the failure even
        // if it was also canceled.
        final Exception exception = task.getException();
        if (exception == null) {
            // Only tasks without an exception get here. A canceled one cancels the continuation
            // with no cause.
            if (task.canceled) {
                continuation.cancel(null);
            } else {
                continuation.resume(task.getResult());
            }
        } else {
            Object failure = CoroutineUtils.createFailure(exception);
            continuation.resume(failure);
        }
    }

    /* Implementation of Callback */

    @Override
    public void onResponse(final Call call, final Response response) {
        // Kind 1 requires a non-null body and kind 2 allows null. Any other kind resumes with the
        // whole Response, even on an HTTP error.
        switch (kind) {
            case 1: {
                // the body is declared as non-null
                if (response.raw.isSuccessful()) {
                    final Object body = response.body;
                    if (body == null) {
                        // The method name for the message comes from the ServiceMethod tag on the
                        // request. checkNotNull fails if the call carries no such tag.
                        final Request request = call.request();
                        final ServiceMethod sm =
                                ServiceMethod.class.cast(((Map) request.tags).get(ServiceMethod.class));
                        ArgChecks.checkNotNull(sm);

                        final String message = "Response from "
                                + DeviceApi.class.getName() + '.' + sm.method.getName()
                                + " was null but response body type was declared as non-null";
                        final NullResponseBodyException exception = new NullResponseBodyException(message);
                        continuation.resume(CoroutineUtils.createFailure(exception));
                    } else {
                        continuation.resume(body);
                    }
                } else {
                    // An unsuccessful response resumes with an HttpException failure that carries
                    // the response.
                    continuation.resume(CoroutineUtils.createFailure(new HttpException(response)));
                }
                return;
            }
            case 2: {
                // the body may be null
                if (response.raw.isSuccessful()) {
                    continuation.resume(response.body);
                } else {
                    continuation.resume(CoroutineUtils.createFailure(new HttpException(response)));
                }
                return;
            }
            default:
                // the whole response is the result
                continuation.resume(response);
                return;
        }
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Transport failures resume the continuation with a failure value instead of throwing out
        // of the callback.
        final Object failure = CoroutineUtils.createFailure(t);
        continuation.resume(failure);
    }

    public final int kind;

    public final CancellableContinuation continuation;
}
