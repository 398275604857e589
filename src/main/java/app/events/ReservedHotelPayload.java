package app.events;

public class ReservedHotelPayload {
}
