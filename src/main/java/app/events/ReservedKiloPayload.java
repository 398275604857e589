package app.events;

public class ReservedKiloPayload {
}
