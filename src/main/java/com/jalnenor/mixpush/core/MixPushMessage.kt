/*
 * Push message holding title, description, source platform, payload and a pass-through flag, which
 * can travel between Android components by Parcel or by Java serialization.
 */
package com.jalnenor.mixpush.core

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MixPushMessage(
    var title: String? = null,
    var description: String? = null,
    var platform: String? = null,
    var payload: String? = null,
    var isPassThrough: Boolean = false,

):Serializable, Parcelable {
    override fun toString(): String {
        return "MixPushMessage(title='$title', description='$description', platform='$platform', payload='$payload', isPassThrough=$isPassThrough)"
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so reordering either side scrambles the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(platform)
        dest.writeString(payload)
        // The flag is stored as one byte, 1 for true and 0 for false; on read, any nonzero byte
        // counts as true.
        dest.writeByte((if (isPassThrough) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MixPushMessage> {
        override fun createFromParcel(source: Parcel): MixPushMessage {
            return MixPushMessage(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readByte() != 0.toByte(),
            )
        }

        override fun newArray(size: Int): Array<MixPushMessage?> {
            return arrayOfNulls(size)
        }
    }

}
