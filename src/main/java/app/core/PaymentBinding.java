/*
 * Inflates activity_payment with no parent and looks up its views: the two payment-method options,
 * the receiving number with its copy button, the sender and transaction inputs, and the wallet
 * text and button. The top element is cast to LinearLayout, so the layout must start with one, and
 * ids missing from it leave their fields null.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** Views of the payment screen (activity_payment). */
public final class PaymentBinding {
    public final LinearLayout root;
    public final View backButton, copyButton;
    public final TextView amountText, purposeText, bkashOption, nagadOption, numberText, walletText;
    public final EditText senderNumberInput, trxIdInput;
    public final Button payButton, walletButton;

    private PaymentBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        amountText = root.findViewById(R.id.amountText);
        purposeText = root.findViewById(R.id.purposeText);
        bkashOption = root.findViewById(R.id.bkashOption);
        nagadOption = root.findViewById(R.id.nagadOption);
        numberText = root.findViewById(R.id.numberText);
        copyButton = root.findViewById(R.id.copyButton);
        senderNumberInput = root.findViewById(R.id.senderNumberInput);
        trxIdInput = root.findViewById(R.id.trxIdInput);
        payButton = root.findViewById(R.id.payButton);
        walletText = root.findViewById(R.id.walletText);
        walletButton = root.findViewById(R.id.walletButton);
    }

    public static PaymentBinding inflate(LayoutInflater inflater) {
        // The returned root is attached to no parent, so the caller must make it the screen's
        // content before anything shows.
        return new PaymentBinding((LinearLayout) inflater.inflate(R.layout.activity_payment, null, false));
    }
}
