package providers;

/**
 * A value handed out on request (BindingAction kind 4).
 */
public interface ValueProvider {
    Object get();
}
