package app.events;

public class ReservedUniformPayload {
}
