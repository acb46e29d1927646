/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package br.com.vallavel.socialplace.models.user;

import java.io.Serializable;

public class PrimeTextAndroid implements Serializable {
}
