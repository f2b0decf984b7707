/*
 * A list of AllParamsItem that can pass through a Parcel as one object. writeToParcel writes the
 * elements with writeList, and CREATOR reads them back, in the same order, into a fresh AllParams.
 */
package com.brisarel.motorcyclelib.base

import android.os.Parcel
import android.os.Parcelable

class AllParams : ArrayList<AllParamsItem>(), Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AllParams> = object : Parcelable.Creator<AllParams> {
            override fun createFromParcel(parcel: Parcel): AllParams {
                val params = AllParams()
                // readList appends to the empty list and needs AllParamsItem's class loader to
                // find that class's CREATOR for each element.
                parcel.readList(params, AllParamsItem::class.java.classLoader) // 读取全部元素
                return params
            }

            override fun newArray(size: Int): Array<AllParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The elements are written so createFromParcel can rebuild the same AllParams.
        dest.writeList(this) // 写入全部元素
    }
}
