package com.brisarel.motorcyclelib.base

import android.os.Parcel
import android.os.Parcelable

class AllParams : ArrayList<AllParamsItem>(), Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AllParams> = object : Parcelable.Creator<AllParams> {
            override fun createFromParcel(parcel: Parcel): AllParams {
                parcel.readInt() // 空类无数据，只需读取占位
                return AllParams()
            }

            override fun newArray(size: Int): Array<AllParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only this placeholder int is written and the elements are not, so createFromParcel
        // always returns an empty AllParams.
        dest.writeInt(1) // 空类无数据，只写入占位值
    }
}
