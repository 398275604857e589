package cn.lannenia.maybe.bean

/**
 * @Description： 车库
 */
data class GarageInfoBean(
    val icon_url: String?,//图标
    val name: String?,//名称
    val svga_anim_url: String?,//动态图
    val ani_adjust_method:String?,//偏移
    )
