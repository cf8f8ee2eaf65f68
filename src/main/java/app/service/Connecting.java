/*
 * Connection state with no data; equality is by identity.
 */
package app.service;

public final class Connecting
    extends ConnectionState
{
}
