/*
 * Default hooks for the game's states: onReset switches to resetState and clears the view,
 * onConfirm returns to selectState with both picks cleared, and the others do nothing.
 */
package app.avchat

import cn.lannenia.common.bean.EmoticonBean

abstract class BaseState(val game: TruthOrDareGame) {

    companion object

    open fun onReset() {
        game.state = game.resetState
        game.view.clear()
    }

    open fun onStart() {

    }

    open fun onResult() {

    }

    open fun onConfirm() {
        game.state = game.selectState
        game.firstEmoticon = null
        game.secondEmoticon = null
        game.view.refresh()
    }

    open fun onFirstSelected(select: EmoticonBean) {

    }

    open fun onSecondSelected(select: EmoticonBean) {

    }

}
