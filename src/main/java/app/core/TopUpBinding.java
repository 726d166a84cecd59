/*
 * Inflates the wallet top-up layout and looks up its three inputs, two chip groups, progress and
 * form views, two texts and submit button once, keeping each as a final field. The private
 * constructor leaves inflate as the only way in. Any id missing from the layout leaves its field
 * null.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.chip.ChipGroup;

/** Views of the wallet top-up screen (activity_top_up). */
public final class TopUpBinding {
    public final LinearLayout root;
    public final EditText amountInput, senderInput, trxInput;
    public final ChipGroup presetGroup, gatewayGroup;
    public final View progress, payForm;
    public final TextView unavailableText, numberText;
    public final Button submitButton;

    private TopUpBinding(LinearLayout root) {
        this.root = root;
        amountInput = root.findViewById(R.id.amountInput);
        senderInput = root.findViewById(R.id.senderInput);
        trxInput = root.findViewById(R.id.trxInput);
        presetGroup = root.findViewById(R.id.presetGroup);
        gatewayGroup = root.findViewById(R.id.gatewayGroup);
        progress = root.findViewById(R.id.progress);
        payForm = root.findViewById(R.id.payForm);
        unavailableText = root.findViewById(R.id.unavailableText);
        numberText = root.findViewById(R.id.numberText);
        submitButton = root.findViewById(R.id.submitButton);
    }

    public static TopUpBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached, and its cast requires a
        // LinearLayout; any other root throws ClassCastException.
        return new TopUpBinding((LinearLayout) inflater.inflate(R.layout.activity_top_up, null, false));
    }
}
