/*
 * Abstract task runner whose single shared instance is a FinishCallbackRegistry, taking a
 * completion callback.
 */
package unnamed;

public abstract class Launcher {
   private static final Launcher impl = new FinishCallbackRegistry();

   public static Launcher getInstance() {
      return impl;
   }

   public abstract void execute(Launcher.Callback2 callback);

   public interface Callback2 {
      void onFinish();
   }
}
