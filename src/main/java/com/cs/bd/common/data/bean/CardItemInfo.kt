package com.cs.bd.common.data.bean

import android.os.Parcel
import android.os.Parcelable

/** The home card a feature was opened from: its default category and its top module. */
class CardItemInfo(
    @JvmField var mDefaultCategoryId: Int = 0,
    @JvmField var mTopModuleId: Int = 0,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mDefaultCategoryId)
        dest.writeInt(mTopModuleId)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "CardItemInfo(mDefaultCategoryId=$mDefaultCategoryId, mTopModuleId=$mTopModuleId)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardItemInfo> {
            // Reads in writeToParcel's order, category then module; changing one order alone swaps
            // the fields.
            override fun createFromParcel(source: Parcel) = CardItemInfo(source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<CardItemInfo>(size)
        }
    }
}
