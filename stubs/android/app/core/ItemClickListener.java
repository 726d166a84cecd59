/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

/** AlertParams' list item click listener. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public ItemClickListener(AlertController.AlertParams params, AlertController controller) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
