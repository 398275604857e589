package app.events;

public class ReservedMikePayload {
}
