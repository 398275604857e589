package cn.lannenia.maybe.bean

/**
 * 是否可以捡人
 * active_status 为 1 时可捡人
 * success_svga_url  svga地址
 * ani_adjust_method svga缩放方式
 */
data class PickUpEntrance(val active_status: Int?, val success_svga_url: String?, val ani_adjust_method: String?) {
    /**
     * Only an active_status of exactly 1 allows pick-up; null or any other value gives false.
     */
    fun canPickUp(): Boolean {
        return active_status != null && active_status == 1

    }
}
