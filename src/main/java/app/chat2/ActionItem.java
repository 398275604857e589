/*
 * Pairs a title string with a Runnable action to be run.
 */
package app.chat2;

public interface ActionItem {

    String getTitle();

    Runnable getAction();
}
