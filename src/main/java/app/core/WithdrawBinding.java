/*
 * Inflates the withdraw layout and exposes its four texts, two payout option views, back, history
 * and max views, amount and phone inputs, and submit button as final fields, each looked up once
 * by id.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** Views of the withdraw screen (activity_withdraw). */
public final class WithdrawBinding {
    public final LinearLayout root;
    public final TextView availableText, heldText, statusText, noticeText;
    /**
     * These are typed as plain View, so callers get no widget-specific methods without a cast.
     */
    public final View bkashOption, nagadOption, backButton, historyButton, maxButton;
    public final EditText amountInput, phoneInput;
    public final Button withdrawButton;

    private WithdrawBinding(LinearLayout root) {
        this.root = root;
        availableText = root.findViewById(R.id.availableText);
        heldText = root.findViewById(R.id.heldText);
        statusText = root.findViewById(R.id.statusText);
        noticeText = root.findViewById(R.id.noticeText);
        bkashOption = root.findViewById(R.id.bkashOption);
        nagadOption = root.findViewById(R.id.nagadOption);
        backButton = root.findViewById(R.id.backButton);
        historyButton = root.findViewById(R.id.historyButton);
        maxButton = root.findViewById(R.id.maxButton);
        amountInput = root.findViewById(R.id.amountInput);
        phoneInput = root.findViewById(R.id.phoneInput);
        withdrawButton = root.findViewById(R.id.withdrawButton);
    }

    public static WithdrawBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout for this cast to succeed.
        return new WithdrawBinding((LinearLayout) inflater.inflate(R.layout.activity_withdraw, null, false));
    }
}
