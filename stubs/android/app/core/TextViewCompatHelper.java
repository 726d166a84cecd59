/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.widget.TextView;

/** AppCompat's AppCompatTextHelper. */
public class TextViewCompatHelper {
    public TextViewCompatHelper(TextView view) {
    }
}
