package br.com.vallavel.socialplace.services.model;

import java.io.Serializable;

/**
 * A user as other screens see it: the people of a place and the customer of a referral credit.
 */
public class UserModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
