package app.dialog;

/**
 * The two answers of UserPrivacyConfirmDialog: agreeing, or refusing (true when from its refuse button).
 */
public interface UserPrivacyListener {

    void onAgree();

    void onRefuse(boolean fromButton);
}
