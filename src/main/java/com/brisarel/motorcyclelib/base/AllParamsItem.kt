/*
 * Holds one parameter entry and converts it to and from a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order: title, index, items,
 * itemsValue, name, value, pos. The nullable index and pos are each preceded by a 0/1 presence
 * flag, while the two string lists rely on the Parcel's own null handling. equals and hashCode use
 * all seven fields and compare lists by content.
 */
package com.brisarel.motorcyclelib.base

import android.os.Parcel
import android.os.Parcelable

data class AllParamsItem(
    var  title: String?=null,
    val  index: List<Int>?=null,
    val  items: List<String>?=null,
     var itemsValue: MutableList<String>?=null,
    val  name: String?=null,
    var value: String?=null,
    var pos: Int?=null

) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Layout is flag 0 for null, or else flag 1, the size, then each element; index [3, 5]
        // writes 1, 2, 3, 5. An empty list writes 1, 0 and reads back as an empty list, not null.
        if (index == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(index.size)
            for (item in index) {
                dest.writeInt(item)
            }
        }
        // writeStringList records a null list as length -1, which createStringArrayList turns back
        // into null.
        dest.writeStringList(items)
        dest.writeStringList(itemsValue)
        dest.writeString(name)
        dest.writeString(value)
        if (pos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because pos is a var, which Kotlin cannot smart-cast after the null
            // check.
            dest.writeInt(pos!!) // 写入实际值（非null）
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AllParamsItem

        if (title != other.title) return false
        if (index != other.index) return false
        if (items != other.items) return false
        if (itemsValue != other.itemsValue) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (pos != other.pos) return false

        return true
    }

    override fun hashCode(): Int {
        // Every var field feeds the hash, so reassigning title, itemsValue, value or pos changes
        // it; an entry held in a hash-based collection must not be changed while it is there.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (index?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (itemsValue?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        // An Int? serves as its own hash, with null counting as 0, which matches what equals
        // compares.
        result = 31 * result + (pos ?: 0)
        return result
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AllParamsItem> = object : Parcelable.Creator<AllParamsItem> {
            override fun createFromParcel(input: Parcel): AllParamsItem {
                val title = input.readString()
                // 标记为0表示index为null，否则先读长度再逐个读取
                val indexList = if (input.readInt() == 0) {
                    null
                } else {
                    val size = input.readInt()
                    val list = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        list.add(input.readInt())
                    }
                    list
                }
                // Named arguments are evaluated in the order written here, so each read follows
                // the order in which writeToParcel wrote the fields; reordering these lines would
                // misalign the stream.
                return AllParamsItem(
                    title = title,
                    index = indexList,
                    items = input.createStringArrayList(),
                    itemsValue = input.createStringArrayList(),
                    name = input.readString(),
                    value = input.readString(),
                    pos = if (input.readInt() == 0) null else input.readInt()
                )
            }

            override fun newArray(size: Int): Array<AllParamsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
