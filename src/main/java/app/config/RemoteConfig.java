/*
 * Immutable value holding one remote configuration: a timestamp, an endpoint, a source, a distance
 * range and a priority. The constructor stores its arguments without checks, so nothing guarantees
 * that minDistance is at most maxDistance.
 */
package app.config;

import app.endpoint.Endpoint;

public final class RemoteConfig {
  public final long timestamp;
  public final Endpoint endpoint;
  public final ConfigValue source;
  public final double minDistance;
  public final double maxDistance;
  public final int priority;

  public RemoteConfig(
      long timestamp, Endpoint endpoint, ConfigValue source,
      double minDistance, double maxDistance, int priority)
  {
    this.timestamp = timestamp;
    this.endpoint = endpoint;
    this.source = source;
    this.minDistance = minDistance;
    this.maxDistance = maxDistance;
    this.priority = priority;
  }
}
