/*
 * Holds gap, padding, page width and height, and a user-input flag as public fields; construction
 * only hands the style arguments to StyledSpecBase.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public final class CarouselView extends StyledSpecBase {
    public int gap;
    public int padding;
    public int pageWidth;
    public int pageHeight;
    public boolean userInputEnabled;

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
