/*
 * Serializable holder for a gift animation's URL, adjust method and type.
 */
package cn.lannenia.im.bean.keep

import java.io.Serializable

data class GiftAniBean(val ani_url : String?, val ani_adjust_method: String?, val ani_type: String?) : Serializable {


    /**
     * Case-sensitive match; a null ani_type gives false.
     */
    fun isSVGA() : Boolean {
        return "SVGA" == this.ani_type
    }
}
