package br.com.vallavel.socialplace.models.place;

import java.io.Serializable;
import java.util.List;

/**
 * The times a place takes scheduled orders: for delivery and for pickup.
 */
public class DeliveryAgendaDay implements Serializable {

    private List<String> delivery;
    private List<String> pickup;

    public List<String> getDelivery() {
        return delivery;
    }

    public List<String> getPickup() {
        return pickup;
    }
}
