/*
 * A voice room list entry that crosses Android component boundaries as a Parcelable, with
 * hand-written writeToParcel and createFromParcel methods. The reader must consume fields in
 * exactly the order the writer emits them. Each nullable Boolean, Int and list is preceded by an
 * int presence flag (1 present, 0 null), so null survives the round trip. Tags are delegated to
 * GroupTagBean's own parcel methods, so reordering fields in either class breaks decoding.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.message.group.bean.GroupTagBean
import java.util.ArrayList

data class LantaRenListBean(
  val cover: String?,
  val heat_show: String?,
  val room_type: String?,
  val uid: Long,
  val voice_room_id: Long,
  val name: String?,
  val icon: String?,
  val icon_new: String?,
  val collect_status: Boolean?,
  val special_type: Int?,
  var room_announcement: String?,
  var tags: ArrayList<GroupTagBean>?,
  val lock_icon: String?,
  var itemType: Int=0,
  var isCollectData:Boolean,
  var categoryId:Long):Parcelable{
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cover)
    parcel.writeString(heat_show)
    parcel.writeString(room_type)
    parcel.writeLong(uid)
    parcel.writeLong(voice_room_id)
    parcel.writeString(name)
    parcel.writeString(icon)
    parcel.writeString(icon_new)
    // A true collect_status writes 1 then 1, false writes 1 then 0, and null writes a single 0
    // with no value following.
    if (collect_status!=null){
      parcel.writeInt(1)
      parcel.writeInt(if (collect_status) 1 else 0)
    }else{
      parcel.writeInt(0)
    }
    if (special_type!=null){
      parcel.writeInt(1)
      parcel.writeInt(special_type)
    }else{
      parcel.writeInt(0)
    }
    parcel.writeString(room_announcement)
    if (tags!=null){
      parcel.writeInt(1)
      // The list is written as flag, size, then elements; two tags give 1, 2, tag, tag.
      parcel.writeInt(tags!!.size)
      for (label in tags!!){
        label.writeToParcel(parcel,0)
      }
    }else{
      parcel.writeInt(0)
    }
    parcel.writeString(lock_icon)
    parcel.writeInt(itemType)
    parcel.writeInt(if (isCollectData) 1 else 0)
    parcel.writeLong(categoryId)
  }

  /**
   * The companion is named CREATOR so Android's Parcelable lookup can find it.
   */
  companion object CREATOR : Parcelable.Creator<LantaRenListBean> {
    override fun createFromParcel(parcel: Parcel): LantaRenListBean {
      val cover = parcel.readString()
      val heat_show = parcel.readString()
      val room_type = parcel.readString()
      val uid = parcel.readLong()
      val voice_room_id = parcel.readLong()
      val name = parcel.readString()
      val icon = parcel.readString()
      val icon_new = parcel.readString()
      var collect_status:Boolean?=null
      // The value int is read only when the flag is nonzero, mirroring the single 0 written for
      // null.
      if (parcel.readInt()!=0){
        collect_status = parcel.readInt()!=0
      }
      var special_type:Int?=null
      if (parcel.readInt()!=0){
        special_type = parcel.readInt()
      }
      val room_announcement = parcel.readString()
      var tags:ArrayList<GroupTagBean>?=null
      if (parcel.readInt()!=0){
        val len = parcel.readInt()
        // The list is created with capacity len.
        tags = ArrayList(len)
        for (index in 0 until len){
          tags.add(GroupTagBean.createFromParcel(parcel))
        }
      }
      val lock_icon = parcel.readString()
      val itemType = parcel.readInt()
      // The Boolean is restored from its 0/1 int encoding.
      val isCollectData = parcel.readInt()!=0
      val categoryId = parcel.readLong()
      return LantaRenListBean(cover, heat_show, room_type, uid,
        voice_room_id, name, icon, icon_new, collect_status, special_type,
        room_announcement,tags,lock_icon,itemType,isCollectData,categoryId)
    }

    override fun newArray(size: Int): Array<LantaRenListBean?> {
      return arrayOfNulls(size)
    }

  }

}
