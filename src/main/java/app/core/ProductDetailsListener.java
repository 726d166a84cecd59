package app.core;

/** Told the chosen colour of the product being resold. */
public interface ProductDetailsListener {
    void onProductDetails(ColorOption details);
}
