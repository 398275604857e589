package app.dialog;

/**
 * The dialog that a callback hears from: BaseDialog hands itself to ActionCallback.onSelected once
 * its views are ready, and to its subclasses' onDialogReady.
 */
public interface DialogEvent {
}
