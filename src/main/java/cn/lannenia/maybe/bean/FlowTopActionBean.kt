/*
 * Describes one top action entry; its helpers uppercase the type to match two quick-match codes
 * and treat a null auth flag as false.
 */
package cn.lannenia.maybe.bean

import java.util.Locale

data class FlowTopActionBean(val cover: String?, val title: String?, val type: String?,val url:String?, val cid: Long,
                             val tip:TipBean?, val need_real_auth:Boolean?)
  {
    fun isVideoMatch() = "VIDEO_QUICK_MATCH"==type?.uppercase(Locale.getDefault())
    fun isVoiceMatch() = "VOICE_QUICK_MATCH"==type?.uppercase(Locale.getDefault())
    fun needRealAuth() = need_real_auth==true
  }
