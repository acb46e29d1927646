/*
 * Serializable, read-only holder of one credit entry: the customer it concerns, the consumed and
 * cancellation flags, the operation, and the expiry text, exposed through getters with no setters.
 */
package br.com.vallavel.socialplace.models.user;

import br.com.vallavel.socialplace.services.model.UserModel;

import java.io.Serializable;

/**
 * One cashback entry. operation is DEBIT, EXPIRED or a credit; expire_date is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class CreditoIG implements Serializable {

    private UserModel customer_data;
    private boolean consumed;
    private boolean cancellation;
    private String operation;
    private String expire_date;

    public UserModel getCustomer_data() {
        return customer_data;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public boolean isCancellation() {
        return cancellation;
    }

    public String getOperation() {
        return operation;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
