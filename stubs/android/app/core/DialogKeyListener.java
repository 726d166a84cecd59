/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.DialogInterface;

/** DialogInterface.OnKeyListener. */
public interface DialogKeyListener extends DialogInterface.OnKeyListener {
}
