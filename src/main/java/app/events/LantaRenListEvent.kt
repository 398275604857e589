/*
 * Holds a nullable list of LantaRenListBean; receivers must handle null.
 */
package app.events

import cn.lannenia.maybe.bean.LantaRenListBean

class LantaRenListEvent(val lantaRenList: ArrayList<LantaRenListBean>?)
