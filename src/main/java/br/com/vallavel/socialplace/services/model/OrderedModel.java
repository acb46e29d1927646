/*
 * Serializable type without fields; an instance holds no order data.
 */
package br.com.vallavel.socialplace.services.model;

import java.io.Serializable;

public class OrderedModel implements Serializable {
}
