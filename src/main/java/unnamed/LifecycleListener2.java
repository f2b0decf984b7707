/*
 * Callback contract for start, stop and destroy lifecycle notifications.
 */
package unnamed;

public interface LifecycleListener2 {
   void onStart();

   void onStop();

   void onDestroy();
}
