package com.brisarel.motorcyclelib.base

import android.os.Parcel
import android.os.Parcelable

class ParamsValue : ArrayList<ParamsValueItem>(), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Only one int is written and no elements are, so an unparcelled ParamsValue is always empty.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParamsValue> {
            override fun createFromParcel(source: Parcel): ParamsValue {
                // This consumes the single int written.
                source.readInt()
                return ParamsValue()
            }

            override fun newArray(size: Int): Array<ParamsValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
