package app.dialog;

/**
 * An ActionCallback told of the buttons alone: confirm reaches onConfirm with the dialog's result,
 * the cancel button reaches onCancel; the close icon reaches neither. As a UserPrivacyListener,
 * agreeing reaches onAgree and refusing closes the dialog unagreed (onDismiss(false)).
 */
public class DialogCallbackBase implements ActionCallback, UserPrivacyListener {

    @Override
    public void onSelected(DialogEvent event) {
    }

    /**
     * BaseDialog reports its cancel button as true and its close icon as false.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        onCancel(enabled);
    }

    public void onCancel(boolean fromButton) {
        if (fromButton) {
            onCancel();
        }
    }

    @Override
    public void onDataChanged(Object data) {
        onConfirm(data);
    }

    public void onConfirm(Object result) {
        if (result instanceof Boolean) {
            onConfirm(((Boolean) result).booleanValue());
        } else {
            onConfirm();
        }
    }

    /** A confirm dialog's check box state, when it shows one. */
    public void onConfirm(boolean checkBoxResult) {
        onConfirm();
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    @Override
    public void onAgree() {
    }

    @Override
    public void onRefuse(boolean fromButton) {
        onDismiss(false);
    }

    public void onDismiss(boolean agree) {
    }
}
