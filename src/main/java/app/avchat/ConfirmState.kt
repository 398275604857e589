/*
 * Starting from this state returns the game to selection, clears both picks and refreshes the
 * view.
 */
package app.avchat

class ConfirmState(game: TruthOrDareGame) : BaseState(game) {
    override fun onStart() {
        super.onStart()
        game.state = game.selectState
        game.firstEmoticon = null
        game.secondEmoticon = null
        game.view.refresh()
    }
}
