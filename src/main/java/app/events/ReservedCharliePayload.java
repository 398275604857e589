package app.events;

public class ReservedCharliePayload {
}
