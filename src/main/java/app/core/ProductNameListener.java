package app.core;

/** Told the chosen size of the product being resold. */
public interface ProductNameListener {
    void onProductName(String name);
}
