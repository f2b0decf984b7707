/*
 * Immutable record of a model's name, URI, hash string and ModelType, set once in the constructor
 * and read through getters; all four fields are final.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

import com.google.mlkit.common.sdkinternal.ModelType;

@InternalApi
public class ModelInfo {
   private final String modelName;
   private final Uri uri;
   private final String hash;
   private final ModelType modelType;

   @InternalApi
   public ModelInfo(@RecentlyNonNull String modelName, @RecentlyNonNull Uri uri, @RecentlyNonNull String hash, @RecentlyNonNull ModelType modelType) {
      this.modelName = modelName;
      this.uri = uri;
      this.hash = hash;
      this.modelType = modelType;
   }

   @RecentlyNonNull
   @InternalApi
   public String getHash() {
      return this.hash;
   }

   @RecentlyNonNull
   @InternalApi
   public String getModelName() {
      return this.modelName;
   }

   @RecentlyNonNull
   @InternalApi
   public ModelType getModelType() {
      return this.modelType;
   }

   @RecentlyNonNull
   @InternalApi
   public Uri getUri() {
      return this.uri;
   }
}
