/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.Window;

/** AppCompat's ToolbarActionBar. */
public class ToolbarMenuHost {
    public ToolbarBarAdapter.Decor toolbarWrapper;
    public Window.Callback windowCallback;
}
