/*
 * Serializable cart whose listOrder is handed out directly, so callers change it in place.
 */
package br.com.vallavel.socialplace.models.user;

import br.com.vallavel.socialplace.services.model.TableOrderedModel;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery cart, kept by SocialPlaceApp.
 */
public class DeliveryUser implements Serializable {

    private List<TableOrderedModel> listOrder;

    public List<TableOrderedModel> getListOrder() {
        return listOrder;
    }

    public void removeOrUpdateComboItem(int index) {
        // Removes by position only; an index outside listOrder throws IndexOutOfBoundsException.
        listOrder.remove(index);
    }
}
