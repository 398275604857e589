package cn.lannenia.maybe.makefriends

import d.q.a.a.a.d_2
import d.q.a.a.a.j_2

object AlwaysTrueFilter : d_2 {
    /**
     * Accepts every item unconditionally.
     */
    override fun a(newItem: j_2): Boolean {
        return true
    }
}
