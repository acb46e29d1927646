package br.com.vallavel.socialplace.models.user;

import br.com.vallavel.socialplace.services.model.PlaceModel;

import java.io.Serializable;

/**
 * What the backend answers before sign-in: the restaurant of this app and its support link.
 */
public class PreLogin implements Serializable {

    private PlaceModel restaurant_data;
    private String support_link;

    public PlaceModel getRestaurant_data() {
        return restaurant_data;
    }

    public String getSupport_link() {
        return support_link;
    }
}
