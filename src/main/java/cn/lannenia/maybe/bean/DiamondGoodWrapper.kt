/*
 * Holds a whole recharge page: the diamond balance, default goods ids, several goods lists,
 * banners, payment methods and remind tips, and moves it through an Android Parcel. Each nullable
 * list is written as a presence flag, then a count, then its elements. Each nullable tip is
 * written as a flag and then its fields. createFromParcel reads exactly the sequence that
 * writeToParcel writes, so any field added, removed or reordered in one method must be matched in
 * the other.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 钻石充值列表数据
 */
data class DiamondGoodWrapper(val diamond: Int, val default_goods_id: Long,
                              val goods: List<DiamondGoodBean>?,
                              val ad_list: List<BannerBean>?,
                              val charge_remind_tip: ChargeRemindTipBean?,
                              val spec_default_goods_id: Long,
                              val spec_goods: List<DiamondGoodBean>?,
                              val pay_methods: List<PayMethodBean>?,
                              val coupon_goods: List<DiamondGoodBean>?,
                              val coupon_remind_tip: ChargeRemindTipBean?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DiamondGoodWrapper> {
        override fun createFromParcel(parcel: Parcel): DiamondGoodWrapper {
            val diamond = parcel.readInt()
            val default_goods_id = parcel.readLong()
            // A flag of 0 means the list was null. Otherwise the count follows, then each bean's
            // fields written inline, for example 1, 2, bean, bean for a two-item list.
            val goods = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val tmpList = ArrayList<DiamondGoodBean>(len)
                var _len = len
                // Counts down to zero. A count of 0 yields an empty list rather than null, which
                // keeps the two cases apart.
                while (_len != 0) {
                    tmpList.add(DiamondGoodBean.createFromParcel(parcel))
                    --_len
                }
                tmpList
            } else {
                null
            }
            val ad_list = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val list = ArrayList<BannerBean>(len)
                var _len = len
                while (_len != 0) {
                    // Banners are read with readParcelable because writeToParcel used
                    // writeParcelable, which also stores the class name. The class loader is
                    // needed to resolve that name.
                    list.add(parcel.readParcelable<BannerBean>(DiamondGoodWrapper::class.java.classLoader)!!)
                    --_len
                }
                list
            } else {
                null
            }
            // The tip has no class name in the parcel, so its creator is called directly after the
            // presence flag.
            val charge_remind_tip = if (parcel.readInt() != 0) {
                ChargeRemindTipBean.createFromParcel(parcel)
            } else {
                null
            }
            // This plain Long sits between the tip and spec_goods and must stay in the same place
            // in both methods.
            val spec_default_goods_id = parcel.readLong()
            val spec_goods = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val list = ArrayList<DiamondGoodBean>(len)
                var _len = len
                while (_len != 0) {
                    list.add(DiamondGoodBean.createFromParcel(parcel))
                    --_len
                }
                list
            } else {
                null
            }
            val pay_methods = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val list = ArrayList<PayMethodBean>(len)
                var _len = len
                while (_len != 0) {
                    list.add(PayMethodBean.createFromParcel(parcel))
                    --_len
                }
                list
            } else {
                null
            }
            val coupon_goods = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val list = ArrayList<DiamondGoodBean>(len)
                var _len = len
                while (_len != 0) {
                    list.add(DiamondGoodBean.createFromParcel(parcel))
                    --_len
                }
                list
            } else {
                null
            }
            val coupon_remind_tip = if (parcel.readInt() != 0) {
                ChargeRemindTipBean.createFromParcel(parcel)
            } else {
                null
            }
            // Values are gathered into locals first so the reads happen in stream order, whatever
            // the constructor's parameter order.
            return DiamondGoodWrapper(diamond, default_goods_id, goods, ad_list, charge_remind_tip,
                    spec_default_goods_id, spec_goods, pay_methods, coupon_goods, coupon_remind_tip)
        }

        override fun newArray(size: Int): Array<DiamondGoodWrapper?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fields are written in the exact order createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(diamond)
        parcel.writeLong(default_goods_id)
        // Writes 0 alone for null, or 1 plus the size and the elements, so an empty list stays
        // distinct from null.
        if (goods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(goods.size)
            goods.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        if (ad_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ad_list.size)
            ad_list.forEach {
                // Only the banners go through writeParcelable, with the caller's flags. The other
                // nested beans are written inline with flags 0, and the reader handles the two
                // styles differently.
                parcel.writeParcelable(it, flags)
            }
        }
        if (charge_remind_tip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            charge_remind_tip.writeToParcel(parcel, 0)
        }
        // Must come after charge_remind_tip and before spec_goods, matching the read order.
        parcel.writeLong(spec_default_goods_id)
        if (spec_goods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(spec_goods.size)
            spec_goods.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        if (pay_methods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pay_methods.size)
            pay_methods.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        if (coupon_goods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coupon_goods.size)
            coupon_goods.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        // This is the last field, so nothing follows it in the stream.
        if (coupon_remind_tip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coupon_remind_tip.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
