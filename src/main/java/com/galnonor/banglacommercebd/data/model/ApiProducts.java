/*
 * Converts a product-detail API response into the UI Product model. toProduct picks payment terms
 * from the advance amount and COD flag, builds colors and sizes, assembles a de-duplicated image
 * gallery, then copies store delivery fields onto Product's mutable fields. buildColors and
 * buildSizes both use splitValues, so one raw API color or size string can become several entries.
 * Every image string goes through UrlHelper.normalizeUrl, and a null result is treated as no
 * image.
 */
package com.galnonor.banglacommercebd.data.model;

import com.galnonor.banglacommercebd.data.model.api.ProductDetailResponse;

import java.util.ArrayList;
import java.util.List;

import app.core.UrlHelper;

/**
 * API ProductDetailResponse -> UI Product model: resolve image URLs,
 * compute supplier/payment fields, and build color/size lists. A color
 * without its own images falls back to the images[] rows whose color_name
 * matches it.
 */
public final class ApiProducts {

    /**
     * Returns null only for a null response. A null name, store district or store logo becomes an
     * empty string.
     */
    public static Product toProduct(ProductDetailResponse res) {
        if (res == null) return null;

        PaymentTerms terms;
        // A positive advance selects advance terms. codAllowed is a nullable Boolean, so null
        // counts as no cash on delivery. An advance of zero or below takes the else branch with an
        // advance of 0.
        if (res.advanceAmount > 0) {
            boolean cod = res.codAllowed != null && res.codAllowed;
            terms = cod
                    ? new PaymentTerms(true, res.advanceAmount, "\u09a1\u09c7\u09b2\u09bf\u09ad\u09be\u09b0\u09bf \u099a\u09be\u09b0\u09cd\u099c \u0985\u0997\u09cd\u09b0\u09bf\u09ae, \u09ac\u09be\u0995\u09bf\u099f\u09be \u09b9\u09be\u09a4\u09c7 \u09aa\u09c7\u09af\u09bc\u09c7")
                    : new PaymentTerms(false, res.advanceAmount, "\u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u0985\u0997\u09cd\u09b0\u09bf\u09ae \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f");
        } else {
            terms = new PaymentTerms(true, 0L, "\u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u0995\u09cd\u09af\u09be\u09b6 \u0985\u09a8 \u09a1\u09c7\u09b2\u09bf\u09ad\u09be\u09b0\u09bf");
        }

        // Colors are built before the gallery because the fallback below reads each color's image.
        ArrayList<ProductColor> colors = buildColors(res);

        Product product = new Product(
                res.id,
                res.name != null ? res.name : "",
                res.store != null ? res.store.id : 0,
                res.getStoreName(),
                res.currentPrice,
                res.currentPrice,
                res.maxPrice,
                res.mrp != null ? res.mrp : 0L,
                res.stock,
                res.description,
                terms,
                res.advanceAmount > 0,
                res.advanceAmount,
                buildSizes(res),
                colors,
                res.ratingAvg,
                res.ratingCount
        );

        // Product-level unified gallery (all images incl. variant photos); if
        // empty, fall back to one representative image per color.
        ArrayList<String> urls = new ArrayList<>();
        // Each row prefers url and falls back to path when normalizeUrl gives null. Null rows are
        // skipped, and a repeated URL keeps only its first position.
        for (ProductDetailResponse.Img img : res.getAllImages()) {
            String resolved = img == null ? null : UrlHelper.normalizeUrl(img.url);
            if (resolved == null && img != null) resolved = UrlHelper.normalizeUrl(img.path);
            if (resolved != null && !urls.contains(resolved)) urls.add(resolved);
        }
        // This runs only when no product image resolved. Each color's image is then added once, in
        // color order.
        if (urls.isEmpty()) {
            for (ProductColor color : colors) {
                String colorImg = color.getFirstImage();
                if (colorImg != null && !urls.contains(colorImg)) urls.add(colorImg);
            }
        }
        // setImageUrls drops empty entries and keeps at most Product.MAX_GALLERY URLs, so an
        // eleventh URL here is discarded.
        product.setImageUrls(urls);

        // Supplier / delivery info
        product.supplierDistrict = (res.store != null && res.store.district != null) ? res.store.district : "";
        product.priceLocked = res.priceLocked;
        // Without a store, the delivery fields keep Product's defaults: zero charges, false flags
        // and an empty logo.
        if (res.store != null) {
            product.deliveryInsideDhaka = res.store.deliveryInside;
            product.deliveryOutsideDhaka = res.store.deliveryOutside;
            product.supplierInsideDhaka = res.store.insideDhaka;
            product.deliveryAdvance = res.store.deliveryAdvance;
            product.supplierLogo = res.store.logo != null ? res.store.logo : "";
        }
        return product;
    }

    /** One ProductColor per split color name; images already normalized. */
    public static ArrayList<ProductColor> buildColors(ProductDetailResponse res) {
        ArrayList<ProductColor> colors = new ArrayList<>();
        // Always returns a list, empty for a null response or null colors. Rows with a null name
        // are skipped.
        if (res == null || res.colors == null) return colors;
        for (ProductDetailResponse.Color raw : res.colors) {
            if (raw == null || raw.name == null) continue;

            // Gallery: API images, then single color image if not duplicate, then flat images matched by color name when API left gallery empty.
            ArrayList<String> galleryImages = new ArrayList<>();
            if (raw.images != null) {
                for (String candidate : raw.images) {
                    String resolved = UrlHelper.normalizeUrl(candidate);
                    if (resolved != null && !galleryImages.contains(resolved)) galleryImages.add(resolved);
                }
            }
            String single = UrlHelper.normalizeUrl(raw.image);
            // Inserting at index 0 puts the single image first, unless it was already in the
            // images list; in that case it stays where it is.
            if (single != null && !galleryImages.contains(single)) galleryImages.add(0, single);

            if (galleryImages.isEmpty() && res.images != null) {
                for (ProductDetailResponse.Img imgRow : res.images) {
                    // Both names are trimmed and compared ignoring case, so a row tagged " red "
                    // matches a color named "Red". Rows with a blank color_name never match.
                    if (imgRow == null || imgRow.colorName == null || imgRow.colorName.trim().isEmpty()) continue;
                    if (!imgRow.colorName.trim().equalsIgnoreCase(raw.name.trim())) continue;
                    String u = UrlHelper.normalizeUrl(imgRow.url);
                    if (u == null) u = UrlHelper.normalizeUrl(imgRow.path);
                    if (u != null && !galleryImages.contains(u)) galleryImages.add(u);
                }
            }

            // A combined name such as "Red, Blue" yields two ProductColor entries with the same
            // hex value, each given the same gallery list.
            for (String colorName : splitValues(raw.name)) {
                int hexColor;
                try {
                    // A hex without a leading # gets one added. A missing or empty hex uses the
                    // fixed fallback color.
                    hexColor = raw.hex != null && !raw.hex.isEmpty()
                            ? android.graphics.Color.parseColor(raw.hex.startsWith("#") ? raw.hex : "#" + raw.hex)
                            : android.graphics.Color.parseColor("#CBD5E1");
                } catch (IllegalArgumentException e) {
                    // parseColor throws IllegalArgumentException on text it cannot parse, so a
                    // malformed hex falls back here instead of aborting the whole conversion.
                    hexColor = android.graphics.Color.parseColor("#CBD5E1");
                }
                ProductColor parsedColor = new ProductColor(hexColor, colorName);
                parsedColor.setImageUrls(galleryImages);
                colors.add(parsedColor);
            }
        }
        return colors;
    }

    /**
     * Keeps the first occurrence of each value across all entries, so ["S, M", "M/L"] gives [S, M,
     * L].
     */
    public static ArrayList<String> buildSizes(ProductDetailResponse res) {
        List<String> rawSizes = res == null ? null : res.sizes;
        ArrayList<String> sizes = new ArrayList<>();
        if (rawSizes == null) return sizes;
        for (String raw : rawSizes) {
            for (String value : splitValues(raw)) {
                if (!sizes.contains(value)) sizes.add(value);
            }
        }
        return sizes;
    }

    /**
     * Splits on runs of commas, slashes, pipes, line breaks and the other characters in the
     * pattern. Parts are trimmed, blanks are dropped, and case-sensitive duplicates are removed in
     * order, so " S ,, M|S" gives [S, M]. Null gives an empty list.
     */
    public static ArrayList<String> splitValues(String rawValue) {
        ArrayList<String> values = new ArrayList<>();
        if (rawValue == null) return values;
        for (String part : rawValue.split("[,\u09f7\u0964/|\\r\\n]+")) {
            String value = part.trim();
            if (!value.isEmpty() && !values.contains(value)) values.add(value);
        }
        return values;
    }
}
