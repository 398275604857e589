package app.events;

public class ReservedAlphaPayload {

}
