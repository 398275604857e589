package app.dialog;

public class MatchDialogCallback extends DialogCallbackBase {
    @Override
    public void onCancel() {

    }
}
