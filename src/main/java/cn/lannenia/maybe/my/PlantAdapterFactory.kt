/*
 * A singleton factory in which each invoke returns a new PlantListAdapter over a fresh, empty
 * list.
 */
package cn.lannenia.maybe.my

import cn.lannenia.maybe.my.adapter.PlantListAdapter

object PlantAdapterFactory : () -> PlantListAdapter {
    override fun invoke(): PlantListAdapter = PlantListAdapter(mutableListOf())
}
