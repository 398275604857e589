package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * 解锁成功
 */
data class GameUnlockSuccess(
    val game_svga_url:String?,//游戏svga
    val red_book_mp4_url:String?,//图鉴mp4
) :BaseResultBean(){

}
