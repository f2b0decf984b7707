/*
 * Click listener that sorts each click into accepted or throttled, by wall-clock time since the
 * last accepted click (3000 ms unless the constructor sets another interval).
 */
package unnamed;

import android.view.View;

public abstract class DebouncedClickListener2 implements View.OnClickListener {
   private long intervalMillis = 3000L;
   private long lastClickTime;

   public DebouncedClickListener2() {
   }

   public DebouncedClickListener2(long intervalMillis) {
      this.intervalMillis = intervalMillis;
   }

   @Override
   public void onClick(View view) {
      long now = System.currentTimeMillis();
      // The test is strictly greater, so with 3000 ms a click exactly 3000 ms later is throttled.
      // Throttled clicks do not restart the wait.
      if (now - this.lastClickTime > this.intervalMillis) {
         this.onValidClick();
         this.lastClickTime = now;
      } else {
         this.onThrottledClick();
      }

   }

   protected abstract void onThrottledClick();

   protected abstract void onValidClick();
}
