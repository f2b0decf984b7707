package com.brisarel.motorcyclelib.base

import android.os.Parcel
import android.os.Parcelable

class ParamsValue : ArrayList<ParamsValueItem>(), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * One int is written, then the elements in order, as createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeTypedList(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParamsValue> {
            override fun createFromParcel(source: Parcel): ParamsValue {
                // This consumes the single int written, then the elements.
                source.readInt()
                return ParamsValue().apply { source.readTypedList(this, ParamsValueItem.CREATOR) }
            }

            override fun newArray(size: Int): Array<ParamsValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
