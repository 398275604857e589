/*
 * Stores each side's pick; once both are set the game moves to resultState, and the view learns
 * which side changed and whether selection is complete.
 */
package app.avchat

import cn.lannenia.common.bean.EmoticonBean

class SelectState(game: TruthOrDareGame) : BaseState(game) {
    override fun onFirstSelected(select: EmoticonBean) {
        super.onFirstSelected(select)
        game.firstEmoticon = select
        var finished = false
        if (game.firstEmoticon != null && game.secondEmoticon != null) {
            game.state = game.resultState
            finished = true
        }
        // Only the side just picked is passed, the other argument is null.
        game.view.swap(select, null, finished)
    }

    override fun onSecondSelected(select: EmoticonBean) {
        super.onSecondSelected(select)
        game.secondEmoticon = select
        var finished = false
        if (game.firstEmoticon != null && game.secondEmoticon != null) {
            game.state = game.resultState
            finished = true
        }
        game.view.swap(null, select, finished)
    }
}
