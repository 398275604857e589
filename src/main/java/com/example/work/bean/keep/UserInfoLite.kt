/*
 * Carries a compact user profile through an Android Parcel: an id, sex, avatar strings, a
 * nickname, an optional NimAccount, a pick-up flag and optional tags. writeToParcel and the
 * private constructor walk the same field sequence. The account and the tag list are each preceded
 * by an int flag. The list also has a size written before its items, which keeps both sides
 * aligned.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.common.bean.TagBean

import java.util.ArrayList

data class UserInfoLite(
    var uid : Long = 0,
    var sex: Int = -1,
    var avatar: String?,
    var avatar_dress: String?,
    var nick_name: String?,
    var im_account: NimAccount?,
    var pick_up: Boolean = false,
    var tags: MutableList<TagBean>?) : Parcelable
{
    // Nullable members are preceded by a presence flag (0 = null, 1 = present)
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else NimAccount.CREATOR.createFromParcel(parcel),
            parcel.readInt() !=0
            ,   if (0 != parcel.readInt()) {
        // The size written by writeToParcel drives the countdown loop. For example, a size of 3
        // reads three parcelables, and a size of 0 gives an empty but non-null list.
        val size = parcel.readInt()
        val list = ArrayList<TagBean>(size)
        var i = size
        while (i != 0) {
            list.add(parcel.readParcelable(UserInfoLite::class.java.classLoader))
            i--
        }
        list
    }else null
    ) {}


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeInt(sex)
        parcel.writeString(avatar)
        parcel.writeString(avatar_dress)
        parcel.writeString(nick_name)
        if (im_account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The account is written inline without a class name, so the reader calls
            // NimAccount.CREATOR directly after the flag.
            im_account!!.writeToParcel(parcel, 0)
        }
        // The Boolean travels as an int, and reading treats any nonzero value as true.
        parcel.writeInt( if (pick_up) 1 else 0)
        if (tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many parcelables to
            // consume.
            parcel.writeInt(tags!!.size)
            for (item in tags!!) {
                parcel.writeParcelable(item, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfoLite> {
        override fun createFromParcel(parcel: Parcel): UserInfoLite {
            return UserInfoLite(parcel)
        }

        override fun newArray(size: Int): Array<UserInfoLite?> {
            return arrayOfNulls(size)
        }
    }
}
