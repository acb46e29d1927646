/*
 * Serializable type with no fields, so an address object carries no data here.
 */
package br.com.vallavel.socialplace.models.user;

import java.io.Serializable;

public class UserAddress implements Serializable {
}
