/* Stand-in for Material's CheckableImageButton: only CompatHelper's library roles use it. */
package com.google.android.material.internal;

import android.content.Context;
import android.widget.ImageButton;

public class CheckableImageButton extends ImageButton {
    public CheckableImageButton(Context context) {
        super(context);
    }

    public void setPressable(boolean pressable) {
        setClickable(pressable);
    }
}
