package app.events;

public class ReservedBravoPayload {
}
