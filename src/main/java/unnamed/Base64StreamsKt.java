/*
 * Static helpers that wrap a given stream in a Base64InputStream or a Base64OutputStream, using
 * the supplied Base64 instance. Each helper first checks both arguments with
 * checkNotNullParameter, which throws on null. It then returns a new wrapper around the stream it
 * was given.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

class Base64StreamsKt {
   public Base64StreamsKt() {
   }

   public static final @SinceKotlin(
           version = "1.8"
   ) @PlatformApi
   @NotNull
   InputStream decodingInputStream(@NotNull InputStream $this$decodingInputStream, @NotNull Base64 base64) {
      Intrinsics.checkNotNullParameter($this$decodingInputStream, "<this>");
      Intrinsics.checkNotNullParameter(base64, "base64");
      return new Base64InputStream($this$decodingInputStream, base64);
   }

   public static final @SinceKotlin(
           version = "1.8"
   ) @PlatformApi
   @NotNull
   OutputStream encodingOutputStream(@NotNull OutputStream $this$encodingOutputStream, @NotNull Base64 base64) {
      Intrinsics.checkNotNullParameter($this$encodingOutputStream, "<this>");
      Intrinsics.checkNotNullParameter(base64, "base64");
      return new Base64OutputStream($this$encodingOutputStream, base64);
   }
}
