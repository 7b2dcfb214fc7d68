/*
 * A single ware entry with name, URL and media type, made Parcelable so it can be passed in
 * Android Bundles and Intents.
 */
package com.evlevia.app.onlineClass.api

import android.os.Parcel
import android.os.Parcelable

data class AddClassSectionWareItemBean(
    val wareName: String?,
    val wareUrl: String?,
    val mediaType: Int
) : Parcelable {
    /**
     * Fields are written as name, url, mediaType, and the Parcel constructor must read them back
     * in that same order or the values get mixed up.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wareName)
        parcel.writeString(wareUrl)
        parcel.writeInt(mediaType)
    }
    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<AddClassSectionWareItemBean> {
        override fun createFromParcel(parcel: Parcel) = AddClassSectionWareItemBean(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AddClassSectionWareItemBean>(size)
    }

    /**
     * readString can return null, which the nullable wareName and wareUrl accept.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readInt())
}
