/*
 * Immutable ad banner record holding two ids, an image URL, link title and URL, a type code, and
 * an optional Activity and native ad object, exposed through AdData overrides plus duplicate final
 * getters. The mask constructor and copy$default both take a bit mask that decides which arguments
 * are replaced: by fixed defaults in the constructor, and by the source object's values in
 * copy$default. equals, hashCode and toString all cover the same eight fields, so two instances
 * are equal only when every field matches.
 */
package unnamed;

import android.app.Activity;

public final class DomesticAdBannerData extends AdData {
   private final int adId;
   private final int id;
   @NotNull
   private final String imageUrl;
   @NotNull
   private final String linkTitle;
   @NotNull
   private final String linkUrl;
   private final int type;
   @Nullable
   private final Activity activity;
   @Nullable
   private final Object nativeAd;

   /**
    * Bits 32, 64 and 128 of mask replace type with 1, activity with null and nativeAd with null.
    * Lower bits are ignored, so the first five arguments are always used. Example: mask 96 gives
    * type 1 and a null activity but keeps the passed nativeAd. The marker argument is not used.
    */
   public DomesticAdBannerData(int adId, int id, String imageUrl, String linkTitle, String linkUrl, int type, Activity activity, Object nativeAd, int mask, ConstructorMarker marker) {
      this(adId, id, imageUrl, linkTitle, linkUrl, (mask & 32) != 0 ? 1 : type, (mask & 64) != 0 ? null : activity, (mask & 128) != 0 ? null : nativeAd);
   }

   /**
    * Each set bit takes that field from source instead of the argument: 1 adId, 2 id, 4 imageUrl,
    * 8 linkTitle, 16 linkUrl, 32 type, 64 activity, 128 nativeAd. Example: mask 4 builds a copy
    * that matches the arguments except imageUrl, which comes from source. The last parameter is
    * ignored.
    */
   public static DomesticAdBannerData copy$default(DomesticAdBannerData source, int adId, int id, String imageUrl, String linkTitle, String linkUrl, int type, Activity activity, Object nativeAd, int mask, Object unused) {
      if ((mask & 1) != 0) {
         adId = source.adId;
      }

      if ((mask & 2) != 0) {
         id = source.id;
      }

      if ((mask & 4) != 0) {
         imageUrl = source.getImageUrl();
      }

      if ((mask & 8) != 0) {
         linkTitle = source.getLinkTitle();
      }

      if ((mask & 16) != 0) {
         linkUrl = source.getLinkUrl();
      }

      if ((mask & 32) != 0) {
         type = source.getType();
      }

      if ((mask & 64) != 0) {
         activity = source.getActivity();
      }

      if ((mask & 128) != 0) {
         nativeAd = source.nativeAd;
      }

      return source.copy(adId, id, imageUrl, linkTitle, linkUrl, type, activity, nativeAd);
   }

   @Override
   @Nullable
   public Activity getActivity() {
      return this.activity;
   }

   @Override
   public int getAdId() {
      return this.adId;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   @NotNull
   public String getImageUrl() {
      return this.imageUrl;
   }

   @Override
   @NotNull
   public String getLinkTitle() {
      return this.linkTitle;
   }

   @Override
   @NotNull
   public String getLinkUrl() {
      return this.linkUrl;
   }

   @Override
   public int getType() {
      return this.type;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DomesticAdBannerData)) {
         return false;
      } else {
         DomesticAdBannerData that = (DomesticAdBannerData)other;
         // Fields are compared in declaration order, and the comparison stops at the first
         // mismatch.
         if (this.adId != that.adId) {
            return false;
         } else if (this.id != that.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.imageUrl, that.imageUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.linkTitle, that.linkTitle)) {
            return false;
         } else if (!Intrinsics.areEqual(this.linkUrl, that.linkUrl)) {
            return false;
         } else if (this.type != that.type) {
            return false;
         } else if (!Intrinsics.areEqual(this.activity, that.activity)) {
            return false;
         } else {
            if (!Intrinsics.areEqual(this.nativeAd, that.nativeAd)) {
               return false;
            }
            return true;
         }
      }
   }

   /**
    * Returns the same value as getAdId(); the other final *Value and *Ref getters likewise return
    * their fields unchanged.
    */
   public final int getAdIdValue() {
      return this.adId;
   }

   @Override
   public int hashCode() {
      // Standard multiply-by-31 fold over the fields in declaration order. Example: adId 2 and id
      // 3 give 2*31+3 = 65 before the strings are folded in.
      int result = this.adId * 31 + this.id;
      int imageUrlHash = this.imageUrl.hashCode();
      int combined = (((result * 31 + imageUrlHash) * 31 + this.linkTitle.hashCode()) * 31 + this.linkUrl.hashCode()) * 31 + this.type;
      Activity currentActivity = this.activity;
      // A null activity contributes 0 to the hash.
      if (currentActivity == null) {
         result = 0;
      } else {
         result = currentActivity.hashCode();
      }

      // The trailing *31 makes room for the nativeAd term, which adds nothing when nativeAd is
      // null.
      result = (combined * 31 + result) * 31;
      combined = result;
      if (this.nativeAd != null) {
         combined = result + this.nativeAd.hashCode();
      }

      return combined;
   }

   public final int getIdValue() {
      return this.id;
   }

   @NotNull
   public final String getImageUrlValue() {
      return this.imageUrl;
   }

   @NotNull
   public final String getLinkTitleValue() {
      return this.linkTitle;
   }

   @NotNull
   public final String getLinkUrlValue() {
      return this.linkUrl;
   }

   public final int getTypeValue() {
      return this.type;
   }

   @Nullable
   public final Activity getActivityValue() {
      return this.activity;
   }

   @Nullable
   public final Object getNativeAdValue() {
      return this.nativeAd;
   }

   @NotNull
   public final DomesticAdBannerData copy(int adId, int id, @NotNull String imageUrl, @NotNull String linkTitle, @NotNull String linkUrl, int type, @Nullable Activity activity, @Nullable Object nativeAd) {
      return new DomesticAdBannerData(adId, id, imageUrl, linkTitle, linkUrl, type, activity, nativeAd);
   }

   @Nullable
   public final Object getNativeAdRef() {
      return this.nativeAd;
   }

   @Override
   @NotNull
   public String toString() {
      int adId = this.adId;
      int id = this.id;
      String imageUrl = this.imageUrl;
      String linkTitle = this.linkTitle;
      String linkUrl = this.linkUrl;
      int type = this.type;
      Activity activity = this.activity;
      Object nativeAd = this.nativeAd;
      return "DomesticAdBannerData(adId=" + adId + ", id=" + id + ", imageUrl=" + imageUrl + ", linkTitle=" + linkTitle + ", linkUrl=" + linkUrl + ", type=" + type + ", activity=" + activity + ", nativeAd=" + nativeAd + ")";
   }

   /**
    * Primary constructor: stores each argument exactly as given, with no checks on the strings'
    * content.
    */
   public DomesticAdBannerData(int adId, int id, @NotNull String imageUrl, @NotNull String linkTitle, @NotNull String linkUrl, int type, @Nullable Activity activity, @Nullable Object nativeAd) {
      super(null);
      this.adId = adId;
      this.id = id;
      this.imageUrl = imageUrl;
      this.linkTitle = linkTitle;
      this.linkUrl = linkUrl;
      this.type = type;
      this.activity = activity;
      this.nativeAd = nativeAd;
   }
}
