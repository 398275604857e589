package app.events;

public class ReservedPapaPayload {
}
