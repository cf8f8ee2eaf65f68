/*
 * Abstract base for Session implementations that adds no members of its own.
 */
package app.media;

import messaging.Session;

public abstract class BaseSession implements Session {
}
