package callback;

/** A callback without arguments (ActionFunction kinds 1 and 2 call it). */
public interface Callback {
    void invoke();
}
