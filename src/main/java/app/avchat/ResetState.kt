/*
 * Confirming here runs BaseState's confirm and then repeats it, ending in selection with no picks.
 */
package app.avchat

class ResetState(game: TruthOrDareGame) : BaseState(game) {
    override fun onConfirm() {
        super.onConfirm()
        game.state = game.selectState
        game.firstEmoticon = null
        game.secondEmoticon = null
        game.view.refresh()
    }
}
