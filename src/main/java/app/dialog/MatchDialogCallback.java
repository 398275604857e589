package app.dialog;

public class MatchDialogCallback extends DialogCallbackBase {
    @Override
    public void onCancel() {

    }

    /** Its users take onCancel() as the confirm button's action; the cancel button reaches onCancel(true) alone. */
    @Override
    public void onConfirm() {
        onCancel();
    }

    @Override
    public void onCancel(boolean fromButton) {
    }
}
