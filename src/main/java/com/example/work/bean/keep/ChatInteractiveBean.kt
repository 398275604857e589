/*
 * Describes a chat interaction component: whether it is enabled, what kind it is, and what a click
 * should do, with helper predicates that test its string codes. Its parcel form carries only a
 * marker int. writeToParcel emits 1, and the creator returns null when it reads 0, or otherwise a
 * new instance with all fields null.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.bean.func.SendMsgLimit

class ChatInteractiveBean() : Parcelable {
    var component_status: Int? = null
    var component_type: String? = null
    var click_action: String? = null
    var click_interactive_type: String? = null
    var click_scheme: String? = null
    var place_holder_tip: String? = null
    var common_interaction: SendMsgLimit? = null

    // 是否开启或关闭组件
    fun isComponentEnable() = component_status != null && component_status == 1
    /**
     * equals on a nullable String is Kotlin's null-safe extension, so a null field gives false
     * instead of throwing; the match is case-sensitive.
     */
    fun isButtonComponent() = component_type.equals("BUTTON")
    fun isOpenPickPanel() = click_action.equals("OPEN_MSG_PANEL")
    // 是否为弹跳页
    fun isOpenScheme() = click_interactive_type.equals("OPEN_SCHEME")
    /**
     * The three click-type predicates all test click_interactive_type, so at most one of
     * isOpenScheme, isRunAction and isCommonInteract can be true.
     */
    fun isRunAction() = click_interactive_type.equals("RUN_ACTION")

    // 是否为通用互动
    fun isCommonInteract() = click_interactive_type.equals("COMMON_INTERACTION")

    constructor(parcel: Parcel) : this() {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatInteractiveBean> {
        override fun createFromParcel(parcel: Parcel): ChatInteractiveBean? {
            return if (parcel.readInt() == 0) null else ChatInteractiveBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatInteractiveBean?> {
            return arrayOfNulls(size)
        }
    }
}
