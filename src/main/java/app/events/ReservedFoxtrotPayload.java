package app.events;

public class ReservedFoxtrotPayload {
}
