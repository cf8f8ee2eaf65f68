package app.di;

/**
 * The object graph's Moshi module; it holds nothing, the graph builds Moshi itself.
 */
public final class MoshiModule {
}
