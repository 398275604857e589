package app.main.event;

/**
 * A single chat screen was closed.
 */
public class SingleChatClosedEvent {
}
