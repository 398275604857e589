package app.events;

public class ReservedQuebecPayload {
}
