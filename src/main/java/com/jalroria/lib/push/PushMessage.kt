/*
 * Carries one push notification's id, title, content, target link and string extras between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, since fields are read back by position; any field may be null.
 */
package com.jalroria.lib.push

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(val pushId: String?, val title: String?, val content: String?,
                       val targetUrl: String?, val extras: HashMap<String, String>?):Parcelable {
    /**
     * readHashMap returns an untyped map, so this cast holds only if the extras written by
     * writeMap contained strings alone.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pushId)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(targetUrl)
        parcel.writeMap(extras)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            return PushMessage(parcel)
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }
}
