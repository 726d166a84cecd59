/*
 * Mutable supplier record; reviews and products hold counts, while rating is a double.
 */
package com.galnonor.banglacommercebd.data.model;

/** A supplier storefront. */
public class Supplier {
    public int id;
    public String name;
    public double rating;
    public int reviews, products;
    public boolean verified;
}
