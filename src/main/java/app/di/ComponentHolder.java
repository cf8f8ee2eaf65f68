package app.di;

/**
 * Only keeps the ServiceFactory it is given; nothing else is done with it here.
 */
public final class ComponentHolder {
    public final ServiceFactory builder;

    public ComponentHolder(ServiceFactory builder) {
        this.builder = builder;
    }
}
