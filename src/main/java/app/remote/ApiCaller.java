package app.remote;

import app.device.api.ManagedApiClient;

import kotlin.coroutines.CoroutineContext;

/**
 * The API client and the context its calls run in, as the object graph hands them to the
 * remote-support handler.
 */
public final class ApiCaller {
    public ManagedApiClient apiClient;
    public CoroutineContext coroutineContext;
}
