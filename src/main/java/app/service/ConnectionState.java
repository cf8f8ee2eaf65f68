package app.service;

/**
 * State of a ServiceBinder's connection: Connecting, Connected, Disconnected or Failed.
 */
public abstract class ConnectionState {
}
