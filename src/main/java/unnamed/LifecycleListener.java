/*
 * Callback pair that receives a string tag on start and on stop.
 */
package unnamed;

public interface LifecycleListener extends BaseListener {
   void onStart(String tag);

   void onStop(String tag);
}
