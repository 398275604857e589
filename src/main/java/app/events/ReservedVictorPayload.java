package app.events;

public class ReservedVictorPayload {
}
