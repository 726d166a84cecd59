/*
 * UI model of a product. Pricing, stock and catalog data are fixed at construction, while the
 * supplier and delivery fields are public and mutable for ApiProducts to fill afterwards. The
 * constructor normalizes its inputs and derives the discount percent. Lists are copied on the way
 * in and exposed only as unmodifiable views. The remote image list is the one collection replaced
 * later, through setImageUrls, which enforces MAX_GALLERY.
 */
package com.galnonor.banglacommercebd.data.model;

import com.galnonor.banglacommercebd.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Product {

    /**
     * Upper bound on stored remote image URLs. setImageUrls stops adding once this many are held.
     */
    public static final int MAX_GALLERY = 10;

    public final int id;
    public final String name;
    public final int supplierId;
    public final String supplierName;
    public final long vendorPrice;
    public final long currentPrice;
    public final long maxPrice;
    public final long oldPrice;
    public final int stock;
    public final String description;
    public final PaymentTerms terms;
    public final boolean deliveryChargeRequired;
    public final long deliveryCharge;
    private final List<Integer> gallery;
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> sizes;
    private final List<ProductColor> colors;
    public final int iconRes;
    public final int discountPercent;
    public final double rating;
    public final int reviewCount;
    public final int soldCount;
    /** Supplier's district; used to pick inside / outside charges. Empty if unknown. */
    public String supplierDistrict = "";
    /** Supplier logo from the API; empty if none. */
    public String supplierLogo = "";
    public boolean supplierInsideDhaka = false;
    /** Whether this supplier's delivery needs an advance. */
    public boolean deliveryAdvance = false;
    public long deliveryInsideDhaka = 0;
    public long deliveryOutsideDhaka = 0;
    public boolean priceLocked = false;

    public Product(int id, String name, int supplierId, String supplierName,
                   long vendorPrice, long currentPrice, long maxPrice, long oldPrice, int stock,
                   String description, PaymentTerms terms, boolean deliveryChargeRequired,
                   long deliveryCharge, ArrayList<String> sizes, ArrayList<ProductColor> colors,
                   double rating, int reviewCount) {
        this.id = id;
        this.name = name;
        this.supplierId = supplierId;
        this.supplierName = supplierName;
        this.vendorPrice = vendorPrice;
        this.currentPrice = currentPrice;
        // Guarantees maxPrice >= currentPrice, which clampPrice relies on. With current 500 and
        // max 400, maxPrice becomes 500, and every price then clamps to 500.
        this.maxPrice = Math.max(currentPrice, maxPrice);
        this.oldPrice = oldPrice;
        // A negative stock is stored as 0, and a negative delivery charge below is stored as 0
        // too.
        this.stock = Math.max(0, stock);
        this.description = description != null ? description : "";
        this.terms = terms;
        this.deliveryChargeRequired = deliveryChargeRequired;
        this.deliveryCharge = Math.max(0, deliveryCharge);
        this.gallery = new ArrayList<>();
        // Copies into new lists, so later changes to the caller's lists do not show here. Passing
        // null for sizes or colors throws NullPointerException.
        this.sizes = new ArrayList<>(sizes);
        this.colors = new ArrayList<>(colors);
        this.iconRes = R.drawable.bg_placeholder;
        // The discount is measured from oldPrice down to maxPrice and rounded. For example, old
        // 1000 and max 850 gives round(15.0) = 15. An oldPrice of 0 or below gives 0.
        this.discountPercent = oldPrice > 0 ? (int) Math.round((oldPrice - this.maxPrice) * 100.0 / oldPrice) : 0;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.soldCount = 0;
    }

    /** Clamps a candidate selling price into [currentPrice, maxPrice]. */
    public final long clampPrice(long amount) {
        // For a range of 500 to 700, 450 gives 500, 800 gives 700, and 600 stays 600.
        if (amount < currentPrice) return currentPrice;
        if (amount > maxPrice) return maxPrice;
        return amount;
    }

    public final List<Integer> getGallery() { return Collections.unmodifiableList(gallery); }
    public final List<ProductColor> getColors() { return Collections.unmodifiableList(colors); }

    /**
     * Gallery image for the selected color, falling back to the product's first
     * gallery image.
     */
    public final String getColorImage(String colorName) {
        ProductColor match = null;
        if (colorName != null && !colorName.isEmpty()) {
            for (ProductColor item : colors) {
                // Color names are compared ignoring case, and the first match wins.
                if (item.name.equalsIgnoreCase(colorName)) {
                    match = item;
                    break;
                }
            }
        }
        // A matched color without an image, or no match at all, falls back to the first product
        // URL. It returns null when that list is empty.
        if (match != null && match.getFirstImage() != null) return match.getFirstImage();
        return imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    /** Remote image URLs from the product gallery. */
    public final List<String> getImageUrls() { return Collections.unmodifiableList(imageUrls); }

    public final void setImageUrls(java.util.ArrayList<String> urls) {
        // Replaces the list rather than appending to it. Null or empty entries are skipped and do
        // not count toward MAX_GALLERY.
        imageUrls.clear();
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            // The size is checked before adding, so the list never exceeds MAX_GALLERY.
            if (imageUrls.size() >= MAX_GALLERY) {
                break;
            }
            imageUrls.add(url);
        }
    }
    public final List<String> getSizes() { return Collections.unmodifiableList(sizes); }
}
