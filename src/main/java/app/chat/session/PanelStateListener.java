/*
 * Start and stop hooks that the owner of a panel calls.
 */
package app.chat.session;

public interface PanelStateListener {

    void onStart();
    void onStop();
}
