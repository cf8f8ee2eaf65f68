package app.di;

/**
 * The object graph's coroutine module; it holds nothing, the graph builds the dispatchers itself.
 */
public final class CoroutineModule {
}
