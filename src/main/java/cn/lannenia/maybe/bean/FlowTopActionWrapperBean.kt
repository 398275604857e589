/*
 * Groups the top action list with a match entrance and optional home content.
 */
package cn.lannenia.maybe.bean

data class FlowTopActionWrapperBean(
    val top_tools: List<FlowTopActionBean>,
    val match:MatchEntranceBean,
    val home_qy_content: HomeQyContent?)
