/*
 * Carries nullable sign, nonce, face_id and order_no fields on top of BaseResultBean.
 */
package app.wish.gift.api.verify

import cn.lannenia.maybe.bean.BaseResultBean

data class FaceVerifyInfoBean(
        val sign: String?,
        val nonce: String?,
        val face_id: String?,
        val order_no: String?) : BaseResultBean() {
}
