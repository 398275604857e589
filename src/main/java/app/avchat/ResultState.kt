/*
 * With both picks set, scores them via compareIndexes, moves to confirmState and shows the
 * outcome; if either is missing nothing changes.
 */
package app.avchat

class ResultState(game: TruthOrDareGame) : BaseState(game) {
    override fun onResult() {
        super.onResult()
        if (game.firstEmoticon != null && game.secondEmoticon != null) {
            val result = game.compareIndexes(game.firstEmoticon!!.index, game.secondEmoticon!!.index)
            game.state = game.confirmState
            game.view.replace(result, game.firstEmoticon, game.secondEmoticon)
        }
    }
}
