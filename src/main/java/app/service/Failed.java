/*
 * Connection state keeping the exception that caused a failure.
 */
package app.service;

public final class Failed
    extends ConnectionState
{
  public final Exception error;

  public Failed(Exception error) {
    this.error = error;
  }
}
