package app.events;

public class ReservedNovemberPayload {
}
