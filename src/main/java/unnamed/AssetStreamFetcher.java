/*
 * Supplies the InputStream-specific steps for AssetDataFetcher: opening a named asset through the
 * given AssetManager, reporting InputStream as the data type, and closing the stream when done.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetDataFetcher<InputStream> {
   public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
      super(assetManager, assetPath);
   }

   @Override
   @NonNull
   public Class<InputStream> getDataClass() {
      return InputStream.class;
   }

   @Override
   protected void closeData(InputStream data) throws IOException {
      data.close();
   }

   @Override
   protected InputStream openData(AssetManager assetManager, String assetPath) throws IOException {
      // AssetManager.open throws IOException when the path names no asset, and that exception
      // reaches the caller unchanged.
      return assetManager.open(assetPath);
   }
}
