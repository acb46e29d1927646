package br.com.vallavel.socialplace.models.user;

import java.io.Serializable;
import java.util.List;

/**
 * The user's cashback: balance, referral coupon and the credits that make it up.
 */
public class CreditosPromocaoIG implements Serializable {

    private double total_cash;
    private String cupom;
    private List<CreditoIG> credits;

    public double getTotal_cash() {
        return total_cash;
    }

    public String getCupom() {
        return cupom;
    }

    public List<CreditoIG> getCredits() {
        return credits;
    }
}
