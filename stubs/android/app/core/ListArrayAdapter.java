/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.Context;
import android.widget.ArrayAdapter;

/** AppCompat's AlertController.CheckedItemAdapter. */
public class ListArrayAdapter extends ArrayAdapter<CharSequence> {
    public ListArrayAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
