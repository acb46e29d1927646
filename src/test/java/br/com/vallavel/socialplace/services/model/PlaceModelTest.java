/*
 * Plain JUnit tests, without Robolectric, of PlaceModel's static checks and its Java
 * serialization. place() builds a model from JSON through Gson, whose lenient reading lets the
 * tests use unquoted names and single quotes. The tests pin which JSON makes a place count as
 * taking delivery bookings, pickup bookings, immediate delivery or being open. They also check
 * that a fully filled place survives a write and read through object streams.
 */
package br.com.vallavel.socialplace.services.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import org.junit.Test;

public class PlaceModelTest {

    private static PlaceModel place(String json) {
        return new Gson().fromJson(json, PlaceModel.class);
    }

    @Test
    public void bookingNeedsAFirstEntryInItsOwnList() {
        // Both checks accept null and answer false.
        assertFalse(PlaceModel.isBookingDelivery(null));
        assertFalse(PlaceModel.isBookingAgenda(null));
        assertFalse(PlaceModel.isBookingDelivery(place("{}")));
        assertFalse(PlaceModel.isBookingDelivery(place("{delivery_agenda_days: {delivery: []}}")));
        // An empty list gives false, and so does a list whose first entry is null. Only the first
        // entry is looked at, so a later time does not count.
        assertFalse(PlaceModel.isBookingDelivery(place("{delivery_agenda_days: {delivery: [null, '12:00']}}")));
        PlaceModel deliveryOnly = place("{delivery_agenda_days: {delivery: ['12:00']}}");
        assertTrue(PlaceModel.isBookingDelivery(deliveryOnly));
        // The agenda check reads the pickup list, so delivery times alone do not make a pickup
        // booking.
        assertFalse(PlaceModel.isBookingAgenda(deliveryOnly));
        assertTrue(PlaceModel.isBookingAgenda(place("{delivery_agenda_days: {pickup: ['18:00']}}")));
    }

    @Test
    public void scheduledOnlyPlacesHaveNoImmediateDeliveryAndOpenForSchedules() {
        PlaceModel place = place("{delivery: true}");
        assertTrue(place.isDelivery());
        // Scheduled-only delivery overrides the delivery flag, so the place no longer counts as
        // delivering now.
        place.setDelivery_agenda_only(true);
        assertFalse(place.isDelivery());

        assertFalse(PlaceModel.verifyIsOpenForDeliveryOrAgendaOrComanda(null));
        assertFalse(PlaceModel.verifyIsOpenForDeliveryOrAgendaOrComanda(place("{}")));
        // Either an open flag or scheduled delivery is enough; a place with neither counts as
        // closed.
        assertTrue(PlaceModel.verifyIsOpenForDeliveryOrAgendaOrComanda(place("{aberto: true}")));
        assertTrue(PlaceModel.verifyIsOpenForDeliveryOrAgendaOrComanda(place("{delivery_agenda: true}")));
    }

    @Test
    public void aPlaceWithItsListsSurvivesJavaSerialization() throws Exception {
        // Every list and nested object is filled, so each nested type goes through the stream. Any
        // type that is not Serializable would make writeObject throw NotSerializableException.
        PlaceModel place = place("{restaurantname: 'Cantina', menu: [{name: 'Pizza', price: 42.5}],"
                + " users: [{name: 'Ana'}], usersCheckin: [{}], usersProx: [{}], tags: ['pizza'], location: {},"
                + " ordered: [{}], prime_text_android: {}, card_brands: {visa: true},"
                + " delivery_agenda_days: {delivery: ['12:00'], pickup: ['18:00']}}");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(place);
        }
        PlaceModel copy = (PlaceModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Cantina", copy.getRestaurantname());
        assertEquals("Pizza", copy.getMenu().get(0).getName());
        // Delta 0, because 42.5 is exact in a double.
        assertEquals(42.5, copy.getMenu().get(0).getPrice(), 0);
        assertEquals("Ana", copy.getUsers().get(0).getName());
        assertEquals("pizza", copy.getTags().get(0));
        assertEquals(1, copy.getOrdered().size());
        // card_brands comes back as a map whose values are still Boolean after the round trip.
        assertEquals(true, ((Map<?, ?>) copy.getCard_brands()).get("visa"));
        assertEquals("18:00", copy.getDelivery_agenda_days().getPickup().get(0));
    }
}
