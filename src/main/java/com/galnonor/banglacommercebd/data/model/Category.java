package com.galnonor.banglacommercebd.data.model;

/** A product category with its icon and tint resources. */
public class Category {
    /**
     * Plain mutable holder. Unset fields keep Java's 0 or null.
     */
    public int id;
    public String name;
    public int iconRes;
    public int tintRes;
}
