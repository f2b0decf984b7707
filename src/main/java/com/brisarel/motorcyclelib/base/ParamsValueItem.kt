/*
 * A Parcelable pair of strings, written value first and then name, which CREATOR reads back in
 * that same order.
 */
package com.brisarel.motorcyclelib.base

import android.os.Parcel
import android.os.Parcelable

data class ParamsValueItem(
    val value: String,
    val name: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParamsValueItem> {
            override fun createFromParcel(source: Parcel): ParamsValueItem {
                // The arguments are evaluated left to right, matching the write order; a null
                // string read from the parcel throws NullPointerException.
                return ParamsValueItem(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<ParamsValueItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
