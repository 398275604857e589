/*
 * Describes one meeting-list user and can be written to and read back from an Android Parcel.
 * Parcel reads are positional, so writeToParcel and CREATOR.createFromParcel must handle the
 * fourteen constructor fields in the same order and with the same types. args() builds a JSON
 * string holding only uid and caches it in tempArgs. tempArgs is not parceled, so a copy read back
 * from a parcel starts with an empty string and rebuilds it on the first call.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

import app.util2.JsonBuilder

import cn.lannenia.maybe.bean.func.ChatPrice

data class MeetingUserData(
  var nick: String?,
  var age: Int = 18,
  var constellation: String?,
  var address: String?,
  var media: MediaBean?,
  var uid: Long = 0,
  var im_account: UserInfo.ImAccountBean? = null,
  var status: String?,
  var audio_chat_switch: Boolean,
  var video_chat_switch: Boolean,
  var real_auth_pic: String?,
  val chat_price: ChatPrice?,
  val user_tags: String?,
  val avatar: String?
) : Parcelable {
    /**
     * An empty string (or null, as Gson leaves it) marks the cache as not built, and this field is never written to the parcel.
     */
    var tempArgs: String? = ""

    // Builds the JSON args with the uid once and caches the result
    fun args(): String {
        // The JSON is rebuilt only while the cache is null or empty; after that, a later change to
        // uid is not reflected in what args() returns.
        if (tempArgs.isNullOrEmpty()) {
            val builder = JsonBuilder.create()
            builder.put("uid", uid)
            tempArgs = builder.json.toString()
        }
        return tempArgs!!
    }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(nick)
    parcel.writeInt(age)
    parcel.writeString(constellation)
    parcel.writeString(address)
    parcel.writeParcelable(media, flags)
    parcel.writeLong(uid)
    parcel.writeParcelable(im_account, flags)
    parcel.writeString(status)
    // Booleans are stored as 1 or 0, and createFromParcel turns any nonzero int back into true.
    parcel.writeInt(if (audio_chat_switch){1}else{0})
    parcel.writeInt(if (video_chat_switch){1}else{0})
    parcel.writeString(real_auth_pic)
    parcel.writeParcelable(chat_price,flags)
    parcel.writeString(user_tags)
    parcel.writeString(avatar)
    }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<MeetingUserData> = object : Parcelable.Creator<MeetingUserData> {
      override fun createFromParcel(source: Parcel): MeetingUserData {
        // Kotlin evaluates arguments left to right, so each read consumes the next value that
        // writeToParcel wrote; reordering either side misaligns every field after it.
        return MeetingUserData(source.readString(),source.readInt(),source.readString(),source.readString(),
          source.readParcelable(MeetingUserData::class.java.classLoader),source.readLong(),source.readParcelable(MeetingUserData::class.java.classLoader),
          source.readString(), if (source.readInt()==0){false}else{true}, if(source.readInt()==0){false}else{true},
          source.readString(),source.readParcelable(MeetingUserData::class.java.classLoader),
          source.readString(),source.readString())
      }

      override fun newArray(size: Int): Array<MeetingUserData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
