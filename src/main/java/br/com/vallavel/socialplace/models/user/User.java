/*
 * Read-only Serializable user that Gson fills from the backend's JSON, with field names that
 * mirror its keys, among them user_credit for the cashback data.
 */
package br.com.vallavel.socialplace.models.user;

import java.io.Serializable;

/**
 * The signed-in user, as the backend sends it. _id and token identify the session in requests.
 */
public class User implements Serializable {

    private String _id;
    private String token;
    private String username;
    private String photo;
    private String cover;
    private String share_cupom;
    private String support_link;
    /**
     * Null when the JSON has no user_credit, as with a session stored with only an id and a token.
     */
    private CreditosPromocaoIG user_credit;

    public String get_id() {
        return _id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCover() {
        return cover;
    }

    public String getShare_cupom() {
        return share_cupom;
    }

    public String getSupport_link() {
        return support_link;
    }

    public CreditosPromocaoIG getUser_credit() {
        return user_credit;
    }
}
