package app.core;

/** Told the chosen size of the product being resold. */
public interface SizeListener {
    void onSizeSelected(String size);
}
