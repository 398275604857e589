/*
 * A Parcelable container bundling a goods list, payment methods, a VIP end time, a privilege list
 * and a default goods id. Each field is written as an int presence flag, 1 or 0. Only when the
 * field is present does the flag have a follower: the value itself, or for lists a size and then
 * each element's own parcel form. createFromParcel reads them back in exactly the same order,
 * delegating elements to each bean's CREATOR.
 */
package cn.lannenia.maybe.vip.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import cn.lannenia.maybe.bean.PayMethodBean

@Keep
data class VipGoodsInfoBean(
        val goods: List<VipGoodsBean>?,
        val pay_methods: List<PayMethodBean>?,
        var vip_end_time: Long?,
        val vip_privileges: List<VipPrivilegeBean>?,
        val default_goods_id : Long?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(goods != null) {
            parcel.writeInt(1)
            parcel.writeInt(goods.size)
            // map is used only to run writeToParcel on each element. Elements go in list order
            // right after the size.
            goods.map {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if(pay_methods != null) {
            parcel.writeInt(1)
            parcel.writeInt(pay_methods.size)
            pay_methods.map {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if(vip_end_time != null) {
            parcel.writeInt(1)
            // vip_end_time is a var, so it cannot be smart-cast and is re-read with !! instead.
            parcel.writeLong(vip_end_time!!)
        } else parcel.writeInt(0)
        if(vip_privileges != null) {
            parcel.writeInt(1)
            parcel.writeInt(vip_privileges.size)
            vip_privileges.map {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if(default_goods_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(default_goods_id)
        } else parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<VipGoodsInfoBean> = object : android.os.Parcelable.Creator<VipGoodsInfoBean> {
            override fun createFromParcel(source: Parcel): VipGoodsInfoBean {
                val list: ArrayList<VipGoodsBean>? = if(source.readInt() == 0) null else run {
                        val tmpList = ArrayList<VipGoodsBean>()
                        // The range bound is evaluated once, so this readInt consumes the size
                        // written after the flag. For example, flag 1 and size 2 yield two
                        // VipGoodsBean reads.
                        for(i in 0 until source.readInt())
                            tmpList.add(VipGoodsBean.CREATOR.createFromParcel(source))
                        tmpList
                }
                val methodlist: ArrayList<PayMethodBean>? = if(source.readInt() == 0) null else run {
                        val tmpList = ArrayList<PayMethodBean>()
                        for(i in 0 until source.readInt())
                            tmpList.add(PayMethodBean.CREATOR.createFromParcel(source))
                    tmpList
                }
                // The order here must stay goods, pay methods, end time, privileges, default id,
                // matching writeToParcel.
                val earlyTime: Long? = if(source.readInt() == 0) null else source.readLong()
                val privileList: ArrayList<VipPrivilegeBean>? = if(source.readInt() == 0) null else run {
                    val tmpList = ArrayList<VipPrivilegeBean>()
                    for(i in 0 until source.readInt())
                        tmpList.add(VipPrivilegeBean.CREATOR.createFromParcel(source))
                    tmpList
                }
                val defaultGoodsId: Long? = if(source.readInt() == 0) null else source.readLong()
                return VipGoodsInfoBean(list, methodlist, earlyTime, privileList, defaultGoodsId)
            }

            override fun newArray(size: Int): Array<VipGoodsInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
