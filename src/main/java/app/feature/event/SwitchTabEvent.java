/*
 * Carries the tab to switch to as a single int.
 */
package app.feature.event;

public class SwitchTabEvent {

    public int tab;

    public SwitchTabEvent(int tab) {
        this.tab = tab;
    }
}
