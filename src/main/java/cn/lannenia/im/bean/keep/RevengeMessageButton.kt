/*
 * Describes a chat button: its link, title, sex-based visibility code and click-disable flag, made
 * Parcelable for Android. canClick compares the viewer's sex from UserSession with the target's,
 * and setDisableClick stores the hidden code so that canClick then refuses. Creator must read
 * fields in the same order writeToParcel writes them.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import app.prefs.UserSession

data class RevengeMessageButton(
        val scheme: String?,
        val title: String?,
        var sex_show_type: Int?,
        val disable_after_click: Boolean?
): Parcelable{

    /**
     * 检查按钮是否可点击
     */
    fun canClick(targetSex: Int?): Boolean {
        // Null and any code outside -1 to 2 fall to else and allow the click.
        return when (sex_show_type) {
            -1 -> false //不显示
            0 -> true   //全部显示
            1 -> {      // 对异性显示
                val mySex = UserSession.getSex()
                // A null target counts as the other sex, so this returns true.
                targetSex == null || mySex != targetSex
            }
            2 -> {      // 对同性显示
                val mySex = UserSession.getSex()
                // Unlike case 1, a null target gives false.
                targetSex != null && mySex == targetSex
            }
            else -> true
        }
    }

    /**
     * 该按钮点击后是否禁用
     */
    fun isDisableAfterClick() = disable_after_click == true

    /**
     * 设置按钮禁用
     */
    fun setDisableClick(){
        // After this, canClick returns false for every target.
        sex_show_type = -1
    }

    class Creator : Parcelable.Creator<RevengeMessageButton> {
        override fun createFromParcel(source: Parcel): RevengeMessageButton = RevengeMessageButton(
                source.readString(),
                source.readString(),
                if(source.readInt()==0) null else source.readInt(),
                if(source.readInt()==0) null else source.readInt()!=0
        )
        override fun newArray(size: Int): Array<RevengeMessageButton?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RevengeMessageButton> = Creator()
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        dest.writeString(scheme)
        dest.writeString(title)
        // Each nullable field is written as a presence int: 1 then the value, or a lone 0 for
        // null.
        if(sex_show_type!=null){
            dest.writeInt(1)
            dest.writeInt(sex_show_type!!)
        }else{
            dest.writeInt(0)
        }
        if(disable_after_click!=null){
            dest.writeInt(1)
            dest.writeInt(if(disable_after_click) 1 else 0)
        }else{
            dest.writeInt(0)
        }
        Unit
    }
}
