package app.core.main.dialog

import android.content.Context
import app.dialog.BaseWindowDialog

/** The room dialog LantaRenActivity keeps beside its menu; the room page builds it and opens nothing in it. */
class VoiceRoomDialog(context: Context) : BaseWindowDialog(context)
