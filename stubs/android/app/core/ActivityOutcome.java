/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.Intent;

/** androidx.activity's ActivityResult. */
public class ActivityOutcome {
    public int resultCode;
    public Intent data;
}
