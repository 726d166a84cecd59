/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

/** AppCompat's AlertController.RecycleListView, under the name the dialog builder imports. */
public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }
}
