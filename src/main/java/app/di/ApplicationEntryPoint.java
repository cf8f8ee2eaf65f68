package app.di;

/**
 * What the application's own component offers the application; it is the whole AppComponent.
 */
public interface ApplicationEntryPoint {
}
