/*
 * Inflates activity_otp without a parent and looks up the phone, code and password step containers
 * together with their inputs, buttons and texts from the same root in one pass. The layout's top
 * element must be a LinearLayout, because inflate casts it. Ids the layout lacks leave their
 * fields null.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.button.MaterialButton;

/** Views of the sign-in screen (activity_otp): phone, code and password steps. */
public final class OtpBinding {
    public final LinearLayout root;
    public final View phoneStep, otpStep, passwordStep, forgotButton;
    public final EditText phoneInput, otpInput, nameInput, passwordInput;
    public final Button continueButton, verifyButton, submitButton;
    public final TextView infoText, countdownText;
    public final MaterialButton resendButton;

    private OtpBinding(LinearLayout root) {
        this.root = root;
        phoneStep = root.findViewById(R.id.phoneStep);
        otpStep = root.findViewById(R.id.otpStep);
        passwordStep = root.findViewById(R.id.passwordStep);
        forgotButton = root.findViewById(R.id.forgotButton);
        phoneInput = root.findViewById(R.id.phoneInput);
        otpInput = root.findViewById(R.id.otpInput);
        nameInput = root.findViewById(R.id.nameInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        continueButton = root.findViewById(R.id.continueButton);
        verifyButton = root.findViewById(R.id.verifyButton);
        submitButton = root.findViewById(R.id.submitButton);
        infoText = root.findViewById(R.id.infoText);
        countdownText = root.findViewById(R.id.countdownText);
        resendButton = root.findViewById(R.id.resendButton);
    }

    public static OtpBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the returned root is attached nowhere, and
        // the caller has to place it on screen.
        return new OtpBinding((LinearLayout) inflater.inflate(R.layout.activity_otp, null, false));
    }
}
