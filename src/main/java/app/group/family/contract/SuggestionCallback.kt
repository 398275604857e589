/*
 * View contract that receives suggestion strings together with a pager fragment creator.
 */
package app.group.family.contract

import app.mvp.view.MvpView
import app.pager.PagerItems

interface SuggestionCallback : MvpView {

    fun showSuggestions(items: List<String>, click: PagerItems.FragmentCreator)
}
