package app.events;

public class ReservedSierraPayload {
}
