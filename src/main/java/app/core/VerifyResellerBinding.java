/*
 * Inflates the reseller verification layout and keeps its generations list, three texts, form
 * view, code input and pay button as final fields, each looked up once by id. The private
 * constructor leaves inflate as the only way in.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** Views of the reseller verification screen (activity_verify_reseller). */
public final class VerifyResellerBinding {
    public final LinearLayout root, generationsList;
    public final TextView feeText, verifiedText, referralCodeText;
    public final View formView;
    public final EditText codeInput;
    public final Button payButton;

    private VerifyResellerBinding(LinearLayout root) {
        this.root = root;
        generationsList = root.findViewById(R.id.generationsList);
        feeText = root.findViewById(R.id.feeText);
        verifiedText = root.findViewById(R.id.verifiedText);
        referralCodeText = root.findViewById(R.id.referralCodeText);
        formView = root.findViewById(R.id.formView);
        codeInput = root.findViewById(R.id.codeInput);
        payButton = root.findViewById(R.id.payButton);
    }

    public static VerifyResellerBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout.
        return new VerifyResellerBinding((LinearLayout) inflater.inflate(R.layout.activity_verify_reseller, null, false));
    }
}
