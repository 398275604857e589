/*
 * Describes a red packet and its sender, and turns its status code into display text and open or
 * got checks. A null or unknown status falls through to the generic view label and to false from
 * both checks.
 */
package cn.lannenia.maybe.bean

data class RedPackageBean(
    val bg_url: String?,
    val desc_text: String?,
    val detail_url: String?,
    val red_packet_id: Long,
    val title: String?,
    val status_desc: String?,
    val send_user_info: UserInfo?,
    val group_id: Long,
    val status: String?//'GETTING进行中', 'GOT已领取', 'NOTHING抢光了', 'PASTED已过期'
) {

    /**
     * Only the GETTING label depends on detail: GETTING with detail = true gives 已查看, and with the
     * default false it gives 点击领取.
     */
    fun getStatusStr(detail: Boolean = false): String {
        return when (status) {
            "GETTING" -> {
                if (detail) "已查看" else "点击领取"
            }
            "GOT" -> {
                "已领取"
            }
            "NOTHING" -> {
                "已抢光"
            }
            "PASTED" -> {
                "已过期"
            }
            else -> {
                "点击查看"
            }
        }
    }

    fun canOpen(): Boolean {
        return "GETTING" == status
    }

    fun hasOpen(): Boolean {
        return "GOT" == status
    }
}
