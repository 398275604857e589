/*
 * Holds the gift list, the choosable gift quantities and an optional default quantity index.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

import com.example.work.bean.keep.GiftBean

@Keep
data class WishGiftListBean(
  val gift_list: List<GiftBean>?,
  val gift_num_list: MutableList<Int>?,
  val default_gift_num_index: Int?
)
