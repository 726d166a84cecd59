package app.core;

/** Told the chosen colour of the product being resold. */
public interface ColorListener {
    void onColorSelected(ColorOption color);
}
