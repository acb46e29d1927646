/*
 * One menu line read from the place's JSON, a name and a price, which the menu screen formats in
 * reais.
 */
package br.com.vallavel.socialplace.services.model;

import java.io.Serializable;

/**
 * One entry of a place's menu.
 */
public class MenuModel implements Serializable {

    private String name;
    private double price;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
