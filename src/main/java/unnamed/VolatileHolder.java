/*
 * Float and long fields, volatile so that writes are visible across threads.
 */
package unnamed;

public class VolatileHolder {
  public volatile float floatValue;
  public volatile long longValue;
}
