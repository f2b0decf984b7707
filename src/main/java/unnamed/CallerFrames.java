/*
 * Captures the current stack with a new Exception and asks StackTraceFinder for a frame, keyed by
 * the simple name of one of two marker classes.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class CallerFrames {
   @NotNull
   public final StackTraceElement getMarkerACaller() {
      return StackTraceFinder.findCallerFrame(new Exception(), LogCallerMarkerA.class.getSimpleName());
   }

   @NotNull
   public final StackTraceElement getMarkerBCaller() {
      return StackTraceFinder.findCallerFrame(new Exception(), LogCallerMarkerB.class.getSimpleName());
   }
}
