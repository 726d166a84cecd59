/*
 * Shows a bottom sheet of five support contact rows. onCreateView inflates the layout, finds each
 * row and stores them in a SupportSheetBinding. onViewCreated then gives each row its own
 * SupportClickListener, each with a distinct byte from 0 to 4. openLinkOrCopy opens a URL string
 * resource in another app and falls back to copyToClipboard, which copies the text and shows a
 * toast. onDestroyView clears the binding, so the rows can be reached only between onCreateView
 * and onDestroyView.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SupportSheet extends BottomSheetDialogFragment {
    /**
     * Set only when onCreateView finds every row, and cleared in onDestroyView.
     */
    public SupportSheetBinding binding;

    /**
     * Depends on onCreateView having filled binding. Each row gets a new listener carrying a
     * distinct byte, 0 through 4, in the order shown.
     */
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        ((LinearLayout) binding.rowWhatsapp).setOnClickListener(new SupportClickListener(this, (byte) 0));
        ((LinearLayout) binding.rowFbPage).setOnClickListener(new SupportClickListener(this, (byte) 1));
        ((LinearLayout) binding.rowFbGroup).setOnClickListener(new SupportClickListener(this, (byte) 2));
        ((LinearLayout) binding.rowTelegram).setOnClickListener(new SupportClickListener(this, (byte) 3));
        ((LinearLayout) binding.rowEmail).setOnClickListener(new SupportClickListener(this, (byte) 4));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_support, container, false);

        // id records the first missing row. Rows are looked up in this order: rowEmail,
        // rowFbGroup, rowFbPage, rowTelegram, rowWhatsapp. Example: if rowEmail is found but
        // rowFbGroup is not, id becomes R.id.rowFbGroup and the later rows are not looked up.
        int id = 0;
        View rootView = root;
        LinearLayout rowemail = ViewBindings.findChildViewById(root, R.id.rowEmail);
        if (rowemail != null) {
            LinearLayout rowfbgroup = ViewBindings.findChildViewById(root, R.id.rowFbGroup);
            if (rowfbgroup != null) {
                LinearLayout rowfbpage = ViewBindings.findChildViewById(root, R.id.rowFbPage);
                if (rowfbpage != null) {
                    LinearLayout rowtelegram = ViewBindings.findChildViewById(root, R.id.rowTelegram);
                    if (rowtelegram != null) {
                        LinearLayout rowwhatsapp = ViewBindings.findChildViewById(root, R.id.rowWhatsapp);
                        if (rowwhatsapp != null) {
                            LinearLayout rootView2 = (LinearLayout) rootView;
                            SupportSheetBinding binding = new SupportSheetBinding(0);
                            binding.rowEmail = rowemail;
                            binding.rowFbGroup = rowfbgroup;
                            binding.rowFbPage = rowfbpage;
                            binding.rowTelegram = rowtelegram;
                            binding.rowWhatsapp = rowwhatsapp;
                            // Stored before the view is returned, so onViewCreated can reach the
                            // rows.
                            this.binding = binding;
                            return rootView2;
                        }
                        id = R.id.rowWhatsapp;
                    } else {
                        id = R.id.rowTelegram;
                    }
                } else {
                    id = R.id.rowFbPage;
                }
            } else {
                id = R.id.rowFbGroup;
            }
        } else {
            id = R.id.rowEmail;
        }
        // The message names the missing resource. If fail returns normally, the fragment gets a
        // null view.
        ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    public final void copyToClipboard(String text) {
        ClipboardManager clipboard =
                (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service skips the copy, but the confirmation toast still appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("support", text));
        }
        String msg = getString(R.string.support_copied);
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public final void openLinkOrCopy(int urlResId) {
        String url = getString(urlResId);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK opens the target in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The sheet is dismissed only after startActivity succeeds. With no handler for the
            // URL, or on a SecurityException, the URL is copied instead and the sheet stays open.
            dismiss();
        } catch (ActivityNotFoundException | SecurityException e) {
            copyToClipboard(url);
        }
    }

    /**
     * Drops view references once the view is destroyed; onViewCreated and the row
     * listeners must not run after this.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
