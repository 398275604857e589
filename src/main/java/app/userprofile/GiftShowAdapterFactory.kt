/*
 * Each call builds a new GiftShowAdapter with an empty list and false as its flag.
 */
package app.userprofile

import cn.lannenia.maybe.my.GiftShowAdapter

internal object GiftShowAdapterFactory : (() -> GiftShowAdapter) {
    override fun invoke(): GiftShowAdapter = GiftShowAdapter(ArrayList(), false)
}
