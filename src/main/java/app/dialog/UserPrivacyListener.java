package app.dialog;

/**
 * The two answers of UserPrivacyDialog2: agreeing, or refusing (true when from its refuse button).
 */
public interface UserPrivacyListener {

    void onAgree();

    void onRefuse(boolean fromButton);
}
