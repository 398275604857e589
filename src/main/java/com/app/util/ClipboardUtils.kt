/*
 * Puts plain text on the clipboard through the application context, so callers need no context of
 * their own.
 */
package com.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import cn.lannenia.maybe.MainApplication

/** Copies text to the system clipboard. */
object ClipboardUtils {
    @JvmStatic
    fun copy(text: String?) {
        val manager = MainApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Null is copied as an empty string; the clip has no label.
        manager.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }
}
