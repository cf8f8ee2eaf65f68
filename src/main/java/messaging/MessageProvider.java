package messaging;

/** The clock, as the certificate cards name it (the object graph's ScopeModule(16)). */
public interface MessageProvider {
}
