/*
 * Contract for a dropdown-style popup that callers drive through setters for its content, look,
 * placement and input handling, plus queries for its state; implementations hold all the state.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupWindowApi {
    void dismiss();

    Drawable getBackground();

    int getSelectedItemPosition();

    CharSequence getTitle();

    int getVerticalOffset();

    boolean isShowing();

    void setAdapter(ListAdapter listAdapter);

    void setBackgroundDrawable(Drawable drawable);

    void setDropDownSize(int width, int height);

    void setHorizontalOffset(int offsetInt);

    void setInputMethodMode(int inputMethodInt);

    void setTitle(CharSequence title);

    void setVerticalOffset(int offsetInt);
}
