package app.main.event;

/**
 * Asks an open single chat to load its chat info again.
 */
public class ChatInfoRefreshEvent {
}
