/*
 * A request that takes named header values and can be cancelled and asked whether it was.
 */
package unnamed;

public interface RequestTask {
   void setHeader(String name, String value);

   boolean isCancelled();

   void cancel();
}
