package app.events;

public class ReservedTangoPayload {
}
