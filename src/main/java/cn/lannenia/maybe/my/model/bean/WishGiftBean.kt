/*
 * Carries the state of a wish-gift panel and moves it through an Android Parcel. writeToParcel and
 * WishGiftBeanCreator must handle the same fields in the same order. The gift list goes through a
 * presence flag, so a null list and an empty list stay distinct after reading back.
 */
package cn.lannenia.maybe.my.model.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WishGiftBean(
  val bottom_desc: String?,
  val helper_desc: String?,
  val helper_num: String?,
  var btn_desc: String?,
  val rule: String?,
  val status: Int,
  var wish_gifts: MutableList<WishGiftItemBean>?,
  var hide: Int
) : Parcelable {

  /**
   * Only status 1 allows opening, and every other value gives false.
   */
  fun canOpenWishGift(): Boolean = status == 1

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WishGiftBean> = WishGiftBeanCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flag: Int) {
    parcel.writeString(bottom_desc)
    parcel.writeString(helper_desc)
    parcel.writeString(helper_num)
    parcel.writeString(btn_desc)
    parcel.writeString(rule)
    parcel.writeInt(status)
    // Writes 1, then the count, then each item, or only 0 for a null list. For example, two items
    // write 1, 2, item, item.
    if (wish_gifts != null) {
      parcel.writeInt(1)
      parcel.writeInt(wish_gifts!!.size)
      for (wish_gift: WishGiftItemBean in wish_gifts!!) {
        wish_gift.writeToParcel(parcel, 0)
      }
    } else {
      parcel.writeInt(0)
    }
    // hide is written last so it matches the final readInt in the creator.
    parcel.writeInt(hide)
  }

  class WishGiftBeanCreator : Parcelable.Creator<WishGiftBean> {
    override fun createFromParcel(parcel: Parcel): WishGiftBean {
      return WishGiftBean(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) {
          // This count follows the presence flag. Each item is read in place by the item creator,
          // which must use exactly what WishGiftItemBean.writeToParcel wrote.
          val n: Int = parcel.readInt()
          val wish_gifts: ArrayList<WishGiftItemBean> = ArrayList<WishGiftItemBean>(n)
          var i: Int = 0
          while (i < n) {
            wish_gifts.add(WishGiftItemBean.CREATOR.createFromParcel(parcel))
            ++i
          }
          wish_gifts
        } else {
          null
        },
        parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<WishGiftBean?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * True only when hide is 1.
   */
  val isShow: Boolean
    get() = hide == 1
}
