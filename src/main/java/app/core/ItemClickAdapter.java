/*
 * Routes list item clicks for two kinds of popup owner, picked by the mode byte. Mode 0 selects
 * the clicked row in a DropDownPopup's list, runs that list's own item click and closes the popup.
 * Any other mode fills an AutoCompleteField from the chosen item, passes the click on to the
 * field's listener and dismisses its popup.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickAdapter implements AdapterView.OnItemClickListener {
    public final byte mode;
    public final Object target;

    public ItemClickAdapter(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                DropDownPopup dropDownPopup = (DropDownPopup) obj;
                AdapterView listView = dropDownPopup.listView;
                listView.setSelection(position);
                if (listView.getOnItemClickListener() != null) {
                    // The id passed on comes from the popup's adapter at the same position, so the
                    // list's listener receives a matching position and id.
                    listView.performItemClick(view, position, dropDownPopup.adapter.getItemId(position));
                }
                dropDownPopup.dismiss();
                return;
            default:
                AutoCompleteField autoCompleteField = (AutoCompleteField) obj;
                ListPopup listPopup = autoCompleteField.popup;
                // A negative position means no row was given, so the text comes from the popup
                // list's current selection, or null when the popup is not showing.
                autoCompleteField.setText(AutoCompleteField.convertSelection(autoCompleteField, position < 0 ? !listPopup.window.isShowing() ? null : listPopup.listView.getSelectedItem() : autoCompleteField.getAdapter().getItem(position)), false);
                AdapterView.OnItemClickListener onItemClickListener = autoCompleteField.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // When there is no view or the position is negative, view, position and id all
                    // come from the list's current selection. While the popup is hidden they fall
                    // back to null, -1 and Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        view = !listPopup.window.isShowing() ? null : listPopup.listView.getSelectedView();
                        position = !listPopup.window.isShowing() ? -1 : listPopup.listView.getSelectedItemPosition();
                        id = !listPopup.window.isShowing() ? Long.MIN_VALUE : listPopup.listView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopup.listView, view, position, id);
                }
                listPopup.dismiss();
                return;
        }
    }
}
