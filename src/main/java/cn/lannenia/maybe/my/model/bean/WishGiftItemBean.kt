/*
 * Represents one wish-gift slot: the gift, its needed and received counts, and a position status
 * string. It is parcelable so it can be written inside WishGiftBean. Status checks compare
 * pos_status with fixed strings.
 */
package cn.lannenia.maybe.my.model.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.util4.firstNonEmpty

@Keep
data class WishGiftItemBean(
  var gift_id: Long?,
  var icon: String?,
  var name: String?,
  var need_num: Int,
  var pos_status: String?,
  var price: String?,
  var receive_num: Int
) : Parcelable {

  /**
   * The constant comes first, so a null pos_status gives false.
   */
  fun canChange(): Boolean {
    return "CAN_CHANGE" == pos_status
  }

  fun setCanChange() {
    pos_status = "CAN_CHANGE"
  }

  fun isComplete(): Boolean {
    return "DONE" == pos_status
  }

  fun isEmpty(): Boolean {
    // A slot counts as empty when gift_id, passed through firstNonEmpty with default 0, is zero or
    // negative.
    return gift_id.firstNonEmpty(0L) <= 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WishGiftItemBean> = WishGiftItemBeanCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flag: Int) {
    // A 1/0 flag comes before the long so a null id survives. createFromParcel reads this flag
    // first.
    if (gift_id != null) {
      parcel.writeInt(1)
      parcel.writeLong(gift_id!!)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(icon)
    parcel.writeString(name)
    parcel.writeInt(need_num)
    parcel.writeString(pos_status)
    parcel.writeString(price)
    parcel.writeInt(receive_num)
  }

  class WishGiftItemBeanCreator : Parcelable.Creator<WishGiftItemBean> {
    override fun createFromParcel(parcel: Parcel): WishGiftItemBean {
      // Reads fields in the same order writeToParcel wrote them, because any reordering would
      // shift every later value.
      return WishGiftItemBean(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<WishGiftItemBean?> {
      return arrayOfNulls(size)
    }
  }
}
