/*
 * Handles clicks in a multi-choice dialog list by copying the list's checked state for the clicked
 * row into the dialog parameters, then passing that state to the multi-choice listener.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final AlertController.RecycleListView listView;
    public final DialogController dialog;

    public DialogItemClickListener(DialogParams dialogParams, AlertController.RecycleListView recycleListView, DialogController dialogController) {
        this.params = dialogParams;
        this.listView = recycleListView;
        this.dialog = dialogController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams dialogParams = this.params;
        boolean[] checkedItems = dialogParams.checkedItems;
        AlertController.RecycleListView recycleListView = this.listView;
        // The shared array is optional; when present it needs a slot for every row. It is updated
        // before the listener runs, so the listener sees the new state.
        if (checkedItems != null) {
            checkedItems[i] = recycleListView.isItemChecked(i);
        }
        dialogParams.multiChoiceListener.onClick(this.dialog.dialogInterface, i, recycleListView.isItemChecked(i));
    }
}
