package app.core;

import android.widget.Button;
import android.widget.EditText;

/** The withdraw form's submit button and the two fields a server error can point at. */
public final class WithdrawViews {
    public final Button withdrawButton;
    public final EditText amountField, accountField;

    public WithdrawViews(WithdrawBinding binding) {
        withdrawButton = binding.withdrawButton;
        amountField = binding.amountInput;
        accountField = binding.phoneInput;
    }
}
