/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** AppCompat's ToolbarActionBar. */
public class ToolbarBarAdapter {
    public Decor decor;
    public Window.Callback windowCallback;

    /** AppCompat's ToolbarWidgetWrapper. */
    public static class Decor {
        public Toolbar toolbar;
    }
}
