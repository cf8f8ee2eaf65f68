/*
 * Connection state with no data; distinct instances never compare equal.
 */
package app.service;

public final class Disconnected
    extends ConnectionState
{
}
