/*
 * Stand-in for androidx.fragment.app.DialogFragment: added without a container, it puts its view
 * in the dialog from onCreateDialog, shows it in onStart and is removed when dismissed.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Dismissal removes the fragment at once through removeFragment rather than by a committed
 * transaction, and onCreateDialog always gets a null Bundle.
 */
public class DialogFragment extends Fragment {
    private Dialog mDialog;
    private boolean mDismissed = true;

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        if (mFragmentManager != null) mFragmentManager.removeFragment(this);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null && !mDismissed) mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    void performCreate(ViewGroup container) {
        mDialog = onCreateDialog(null);
        mDialog.setOnDismissListener(d -> dismiss());
        super.performCreate(null);
        if (mView != null) mDialog.setContentView(mView);
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mDismissed = true;
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
