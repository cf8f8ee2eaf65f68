package app.permission;

/**
 * Read-only counters; nothing here ties the total to the other counts.
 */
public interface ServiceStatusCounts {
  int getGrantedCount();

  int getDeniedCount();

  int getRationaleCount();

  int getAskedCount();

  int getTotalCount();
}
