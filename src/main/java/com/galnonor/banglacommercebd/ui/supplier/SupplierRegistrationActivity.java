/*
 * Drives a four-step supplier sign-up screen: business details, identity and trade documents,
 * payout method with delivery charges, and the registration fee. The Next button runs validateStep
 * for the current page and only then calls setStep, which shows exactly one page and moves the
 * progress bar. Image pickers store content Uris after a size check and show previews, and
 * buildImagePart turns those Uris into multipart parts, compressing first and falling back to a
 * capped raw read. Fee amount, gateway config and paid state arrive through async callbacks and
 * feed refreshPayButtons, which keeps the submit button locked until the fee is paid. Status views
 * and addVerifyStep render an application-status panel with one row per verification step.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.io.InputStream;

import app.core.BaseActivity;
import okhttp3.MediaType;
import app.core.ApiClient;
import app.core.CompressedImage;
import okhttp3.RequestBody;
import app.core.ImageCompressor;
import okhttp3.MultipartBody;
import app.core.RegistrationClickListener;
import app.core.ManualPayInfoCallback;
import app.core.BackPressCallback;
import app.core.ResponseCallback;
import app.core.MoneyFormat;

public class SupplierRegistrationActivity extends BaseActivity {

    /**
     * Holds the page number, 1 to 4. The Next button raises it by one after validateStep passes,
     * and validateStep picks its checks from it.
     */
    public int currentStep = 1;

    public LinearLayout verifyStepsBox;
    public TextInputEditText businessName, ownerName, nid, tradeLicense, address, district, division, postalCode;
    public MaterialCardView nidFrontCard, nidBackCard, tradeCard;
    public ImageView nidFrontPreview, nidBackPreview, tradePreview;
    public View nidFrontPrompt, nidBackPrompt, tradePrompt;
    public View nidFrontChange, nidBackChange, tradeChange;
    public AutoCompleteTextView bankTypeDropdown;
    public TextInputEditText accountNumber, accountName, bankName, branchName, routingNumber, deliveryInside, deliveryOutside;
    public TextInputLayout bankNameLayout, branchLayout, routingLayout;
    /**
     * Each Uri stays null until its picker returns an image that passes isImageSizeOk. Step 2
     * requires both NID Uris, while tradeUri is optional.
     */
    public Uri nidFrontUri, nidBackUri, tradeUri;

    public LinearProgressIndicator progressBar;
    public LinearLayout businessLayout, docsLayout, bankLayout, paymentLayout;

    public ImageView statusImage;
    public MaterialTextView statusTitle, statusBody, statusShop;
    public MaterialButton statusRefreshButton, statusPayButton;
    public View statusLayout, navButtons;

    public ActivityResultLauncher<String> nidFrontPicker, nidBackPicker, tradePicker;
    public ActivityResultLauncher<Intent> paymentLauncher;

    public MaterialTextView feeAmountText, noGatewayText;
    public View feeOkCard;
    public MaterialTextView feeOkText;
    public MaterialButton payFeeButton, submitButton;

    /**
     * Zero means no fee amount is known yet. startPayment refuses to launch and refreshPayButtons
     * shows a dash and keeps the pay button disabled.
     */
    public long feeAmount = 0;
    public String lastStatus;
    /**
     * Both flags gate the submit button in refreshPayButtons: it is enabled only while feePaid is
     * true and submitInFlight is false.
     */
    public boolean submitInFlight = false, feePaid = false;
    /**
     * Stays null until the gateway config arrives, and refreshPayButtons treats null as no gateway
     * available.
     */
    public ManualPayInfoResponse payInfo;

    /**
     * Whitespace-only input counts as empty, because the text is trimmed first.
     */
    public static boolean isFieldEmpty(TextInputEditText field) {
        return getTrimmedText(field).isEmpty();
    }

    public static String getTrimmedText(TextInputEditText field) {
        CharSequence text = field.getText();
        // A null Editable becomes "", so callers never have to null-check the result.
        return text == null ? "" : text.toString().trim();
    }

    /**
     * Maps the dropdown label to a type key by lowercase prefix. For example "bKash" gives "bkash"
     * and "Nagad" gives "nagad". Any other text, including an empty one, falls through to "bank",
     * which is why step 3 checks for an empty dropdown before calling this.
     */
    public String getBankType() {
        String type = bankTypeDropdown.getText().toString().trim().toLowerCase();
        if (type.startsWith("bkash")) {
            return "bkash";
        }
        if (type.startsWith("nagad")) {
            return "nagad";
        }
        return "bank";
    }

    public boolean isImageSizeOk(Uri uri) {
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            // available() is only an estimate of the bytes readable without blocking, so the limit
            // compares that estimate with 5 * 1024 * 1024 = 5,242,880 bytes.
            if (is != null && is.available() > 5 * 1024 * 1024) {
                showToast("ছবি ৫ MB এর কম হতে হবে");
                return false;
            }
        } catch (Exception ignore) {
        }
        // A failure to open or read the stream is swallowed, and the image is then accepted.
        return true;
    }

    /**
     * Fetches the supplier application and hands the resume flag to its callback. It is called
     * with false on create and from the refresh button, and with true from the status pay button
     * and after the payment screen returns.
     */
    public void loadPaymentInfo(boolean resume) {
        ApiClient.getInstance(this).getService().getSupplierApplication()
                .enqueue(new ResponseCallback((byte) 4, this, resume));
    }

    public void startPayment() {
        // Zero or a negative amount means the fee was never loaded, so a network error is shown
        // instead of opening payment with a zero amount.
        if (feeAmount <= 0) {
            showToast(getString(com.galnonor.banglacommercebd.R.string.err_network));
            return;
        }
        // The amount and purpose travel as extras. Whatever the payment screen returns, the
        // paymentLauncher callback reloads the application with resume set to true.
        Intent i = new Intent(this, PaymentActivity.class);
        i.putExtra("pay_amount", feeAmount);
        i.putExtra("pay_purpose", "supplier_registration");
        paymentLauncher.launch(i);
    }

    /**
     * Records the paid flag and swaps the pay controls for the confirmation card. The method,
     * transaction id and paid time are used only when paid is true.
     */
    public void applyFeeState(boolean paid, String method, String txnId, String paidAt) {
        feePaid = paid;
        feeOkCard.setVisibility(paid ? View.VISIBLE : View.GONE);
        payFeeButton.setVisibility(paid ? View.GONE : View.VISIBLE);
        findViewById(com.galnonor.banglacommercebd.R.id.txtPayIntro).setVisibility(paid ? View.GONE : View.VISIBLE);
        if (paid) {
            // Only "bkash" and "nagad" get a readable label. Any other method, and null, show a
            // dash, just like missing transaction ids and times.
            String pretty = "bkash".equals(method) ? getString(com.galnonor.banglacommercebd.R.string.pay_bkash)
                    : "nagad".equals(method) ? getString(com.galnonor.banglacommercebd.R.string.pay_nagad) : "—";
            feeOkText.setText(getString(com.galnonor.banglacommercebd.R.string.sr_fee_ok_fmt, pretty,
                    txnId == null ? "—" : txnId, paidAt == null ? "—" : paidAt));
        }
        // Must run after feePaid is updated, because the button states are worked out from it.
        refreshPayButtons();
    }

    /** Refresh the fee line + enable/disable the two payment buttons from current state. */
    public void refreshPayButtons() {
        // Formatting is applied only to a known positive fee.
        feeAmountText.setText(feeAmount > 0 ? MoneyFormat.format(feeAmount) : "—");
        // The gateway may not be configured yet - nothing enabled then.
        boolean b = payInfo != null && payInfo.isGatewayEnabled("bkash");
        boolean ng = payInfo != null && payInfo.isGatewayEnabled("nagad");
        // One offered method is enough, but only if a fee is known. For example, payInfo offering
        // only nagad with feeAmount 500 gives true, while the same config with feeAmount 0 gives
        // false.
        boolean hasGateway = (b || ng) && feeAmount > 0;
        // The no-gateway notice is hidden once the fee is paid, even if no gateway is configured.
        noGatewayText.setVisibility(!hasGateway && !feePaid ? View.VISIBLE : View.GONE);
        payFeeButton.setEnabled(hasGateway && !feePaid);
        // Submit does not depend on a gateway, only on a paid fee and no submit already running.
        submitButton.setEnabled(feePaid && !submitInFlight);
    }

    public void showImagePreview(ImageView preview, View prompt, View change, Uri uri) {
        try {
            // Asks to keep read access to the picked Uri beyond this activity instance, so the
            // image can still be read later for upload. Providers that refuse throw
            // SecurityException, which is ignored, and the preview is loaded anyway.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException ignore) {
        }
        Glide.with(this).load(uri).centerCrop()
                .into(preview);
        // Replaces the upload prompt with the preview and shows the change control, so the card
        // reads as filled.
        preview.setVisibility(View.VISIBLE);
        prompt.setVisibility(View.GONE);
        change.setVisibility(View.VISIBLE);
    }

    public void setStep(int step) {
        currentStep = step;
        // Integer math on a 0–100 scale: step 1 gives 25, step 3 gives 75 and step 4 gives 100.
        progressBar.setProgress((step * 100) / 4);

        // For steps 1 to 4 exactly one content layout is visible. Any other value hides all four.
        businessLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        docsLayout.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        bankLayout.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        paymentLayout.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
        // Next and Submit are mutually exclusive: Next shows on steps 1 to 3 and Submit only on
        // step 4.
        findViewById(com.galnonor.banglacommercebd.R.id.btnNext).setVisibility(step < 4 ? View.VISIBLE : View.GONE);
        // Entering the fee page recomputes the buttons, so any fee or gateway data that arrived
        // while earlier pages were showing is reflected.
        if (step == 4) {
            refreshPayButtons();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Focus moves to the failing field so its error message is in view.
     */
    public static void showFieldError(TextInputEditText field, String message) {
        field.setError(message);
        field.requestFocus();
    }

    /**
     * Checks the current page's fields in order and stops at the first failure, showing one error
     * at a time. Pages outside 1 to 4 fall through and pass.
     */
    public boolean validateStep() {
        switch (currentStep) {
            case 1:
                if (isFieldEmpty(businessName)) {
                    showFieldError(businessName, "ব্যবসার নাম দিন");
                    return false;
                }
                if (isFieldEmpty(ownerName)) {
                    showFieldError(ownerName, "মালিকের নাম দিন");
                    return false;
                }
                if (isFieldEmpty(nid)) {
                    showFieldError(nid, "NID নম্বর দিন");
                    return false;
                }
                // Only the trimmed length is checked, at least 10 characters. The characters
                // themselves are not required to be digits.
                if (getTrimmedText(nid).length() < 10) {
                    showFieldError(nid, "সঠিক NID নম্বর দিন");
                    return false;
                }
                if (isFieldEmpty(address)) {
                    showFieldError(address, "ঠিকানা দিন");
                    return false;
                }
                if (isFieldEmpty(district)) {
                    showFieldError(district, "জেলা দিন");
                    return false;
                }
                if (isFieldEmpty(division)) {
                    showFieldError(division, "বিভাগ দিন");
                    return false;
                }
                // Trade licence and postal code are never required on this page.
                break;
            case 2:
                if (nidFrontUri == null) {
                    showToast("NID সামনের ছবি আপলোড করুন");
                    return false;
                }
                // The trade licence image is not checked, so it may be left out.
                if (nidBackUri == null) {
                    showToast("NID পেছনের ছবি আপলোড করুন");
                    return false;
                }
                break;
            case 3:
                // Unlike the text fields, this checks the raw dropdown text without trimming.
                if (bankTypeDropdown.getText().toString().isEmpty()) {
                    showToast("পেমেন্ট পদ্ধতি বেছে নিন");
                    return false;
                }
                if (isFieldEmpty(accountNumber)) {
                    showFieldError(accountNumber, "অ্যাকাউন্ট নম্বর দিন");
                    return false;
                }
                if (isFieldEmpty(accountName)) {
                    showFieldError(accountName, "অ্যাকাউন্ট নামধারীর নাম দিন");
                    return false;
                }
                // Bank name is required only for the bank type, while branch and routing are never
                // required.
                if (getBankType().equals("bank") && isFieldEmpty(bankName)) {
                    showFieldError(bankName, "ব্যাংকের নাম দিন");
                    return false;
                }
                if (isFieldEmpty(deliveryInside)) {
                    showFieldError(deliveryInside, "ডেলিভারি চার্জ দিন");
                    return false;
                }
                if (isFieldEmpty(deliveryOutside)) {
                    showFieldError(deliveryOutside, "ডেলিভারি চার্জ দিন");
                    return false;
                }
                break;
            case 4:
                // This repeats the submit-button gate for the last page.
                if (!feePaid) {
                    showToast(getString(com.galnonor.banglacommercebd.R.string.sr_pay_first));
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(com.galnonor.banglacommercebd.R.layout.activity_supplier_registration);
        // When the user is not signed in, setup stops here, so none of the views below are bound
        // and no listeners or requests are set up.
        if(!ensureSignedIn())return;

        progressBar = findViewById(com.galnonor.banglacommercebd.R.id.progressBar);
        businessLayout = findViewById(com.galnonor.banglacommercebd.R.id.layoutBusiness);
        docsLayout = findViewById(com.galnonor.banglacommercebd.R.id.layoutDocs);
        bankLayout = findViewById(com.galnonor.banglacommercebd.R.id.layoutBank);
        paymentLayout = findViewById(com.galnonor.banglacommercebd.R.id.layoutPayment);

        businessName = findViewById(com.galnonor.banglacommercebd.R.id.etBusinessName);
        ownerName = findViewById(com.galnonor.banglacommercebd.R.id.etOwnerName);
        nid = findViewById(com.galnonor.banglacommercebd.R.id.etNid);
        tradeLicense = findViewById(com.galnonor.banglacommercebd.R.id.etTradeLicense);
        address = findViewById(com.galnonor.banglacommercebd.R.id.etAddress);
        district = findViewById(com.galnonor.banglacommercebd.R.id.etDistrict);
        division = findViewById(com.galnonor.banglacommercebd.R.id.etDivision);
        postalCode = findViewById(com.galnonor.banglacommercebd.R.id.etPostalCode);

        nidFrontCard = findViewById(com.galnonor.banglacommercebd.R.id.cardNidFront);
        nidBackCard = findViewById(com.galnonor.banglacommercebd.R.id.cardNidBack);
        tradeCard = findViewById(com.galnonor.banglacommercebd.R.id.cardTrade);

        nidFrontPreview = findViewById(com.galnonor.banglacommercebd.R.id.nidFrontPreview);
        nidBackPreview = findViewById(com.galnonor.banglacommercebd.R.id.nidBackPreview);
        tradePreview = findViewById(com.galnonor.banglacommercebd.R.id.tradePreview);

        nidFrontPrompt = findViewById(com.galnonor.banglacommercebd.R.id.nidFrontPrompt);
        nidBackPrompt = findViewById(com.galnonor.banglacommercebd.R.id.nidBackPrompt);
        tradePrompt = findViewById(com.galnonor.banglacommercebd.R.id.tradePrompt);

        nidFrontChange = findViewById(com.galnonor.banglacommercebd.R.id.nidFrontChange);
        nidBackChange = findViewById(com.galnonor.banglacommercebd.R.id.nidBackChange);
        tradeChange = findViewById(com.galnonor.banglacommercebd.R.id.tradeChange);

        // Payment fields
        bankTypeDropdown = findViewById(com.galnonor.banglacommercebd.R.id.ddBankType);
        accountNumber = findViewById(com.galnonor.banglacommercebd.R.id.etAccountNumber);
        accountName = findViewById(com.galnonor.banglacommercebd.R.id.etAccountName);
        bankName = findViewById(com.galnonor.banglacommercebd.R.id.etBankName);
        branchName = findViewById(com.galnonor.banglacommercebd.R.id.etBranchName);
        routingNumber = findViewById(com.galnonor.banglacommercebd.R.id.etRouting);
        deliveryInside = findViewById(com.galnonor.banglacommercebd.R.id.etDeliveryInside);
        deliveryOutside = findViewById(com.galnonor.banglacommercebd.R.id.etDeliveryOutside);
        bankNameLayout = findViewById(com.galnonor.banglacommercebd.R.id.tilBankName);
        branchLayout = findViewById(com.galnonor.banglacommercebd.R.id.tilBranch);
        routingLayout = findViewById(com.galnonor.banglacommercebd.R.id.tilRouting);

        // Payment step views
        feeAmountText = findViewById(com.galnonor.banglacommercebd.R.id.tvFeeAmount);
        noGatewayText = findViewById(com.galnonor.banglacommercebd.R.id.tvNoGateway);
        feeOkCard = findViewById(com.galnonor.banglacommercebd.R.id.cardFeeOk);
        feeOkText = findViewById(com.galnonor.banglacommercebd.R.id.txtFeeOk);
        payFeeButton = findViewById(com.galnonor.banglacommercebd.R.id.btnPayFee);
        submitButton = findViewById(com.galnonor.banglacommercebd.R.id.btnSubmit);
        payFeeButton.setOnClickListener(v -> startPayment());

        // Status views
        statusLayout = findViewById(com.galnonor.banglacommercebd.R.id.layoutStatus);
        navButtons = findViewById(com.galnonor.banglacommercebd.R.id.navButtons);
        statusImage = findViewById(com.galnonor.banglacommercebd.R.id.imgStatus);
        statusTitle = findViewById(com.galnonor.banglacommercebd.R.id.txtStatusTitle);
        statusBody = findViewById(com.galnonor.banglacommercebd.R.id.txtStatusBody);
        statusShop = findViewById(com.galnonor.banglacommercebd.R.id.txtStatusShop);
        verifyStepsBox = findViewById(com.galnonor.banglacommercebd.R.id.boxVerifySteps);
        statusRefreshButton = findViewById(com.galnonor.banglacommercebd.R.id.btnStatusRefresh);
        statusPayButton = findViewById(com.galnonor.banglacommercebd.R.id.btnStatusPay);
        // Refresh reloads the application without resuming, while the status pay button reloads it
        // with resume set to true.
        statusRefreshButton.setOnClickListener(v -> loadPaymentInfo(false));
        statusPayButton.setOnClickListener(v -> loadPaymentInfo(true));

        // Any result from the payment screen, including a cancel, triggers a reload, so the paid
        // state is always taken from the server and not from the result.
        paymentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> loadPaymentInfo(true));

        // Moves forward only after the current page validates, so the page count can never pass an
        // unvalidated page.
        findViewById(com.galnonor.banglacommercebd.R.id.btnNext).setOnClickListener(v -> {
            if (validateStep()) {
                setStep(currentStep + 1);
            }
        });
        submitButton.setOnClickListener(new RegistrationClickListener(this, (byte) 1));

        MaterialToolbar toolbar = findViewById(com.galnonor.banglacommercebd.R.id.toolbar);
        if (toolbar != null) toolbar.setNavigationOnClickListener(v -> finish());
        getOnBackPressedDispatcher().addCallback(new BackPressCallback(this, (byte) 5));

        // A cancelled pick delivers null and is ignored. A too-large image returns before the
        // assignment, so any earlier Uri and preview are kept.
        nidFrontPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                if (!isImageSizeOk(uri)) return;
                nidFrontUri = uri;
                showImagePreview(nidFrontPreview, nidFrontPrompt, nidFrontChange, uri);
            }
        });

        nidBackPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                if (!isImageSizeOk(uri)) return;
                nidBackUri = uri;
                showImagePreview(nidBackPreview, nidBackPrompt, nidBackChange, uri);
            }
        });

        tradePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                if (!isImageSizeOk(uri)) return;
                tradeUri = uri;
                showImagePreview(tradePreview, tradePrompt, tradeChange, uri);
            }
        });

        // Each card opens its own picker filtered to images, so results never land on the wrong
        // Uri field.
        nidFrontCard.setOnClickListener(v -> nidFrontPicker.launch("image/*"));
        nidBackCard.setOnClickListener(v -> nidBackPicker.launch("image/*"));
        tradeCard.setOnClickListener(v -> tradePicker.launch("image/*"));

        // The labels must keep these prefixes, because both the listener below and getBankType map
        // labels by prefix.
        String[] bankOptions = new String[]{"bKash", "Nagad", "Bank"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                com.galnonor.banglacommercebd.R.layout.item_dropdown, bankOptions);
        bankTypeDropdown.setAdapter(adapter);
        bankTypeDropdown.setOnItemClickListener((parent, view, pos, id) -> {
            // Works out the type the same way getBankType does, but from the chosen array entry
            // and not from the field text.
            String type = bankOptions[pos].toLowerCase().startsWith("bkash") ? "bkash"
                    : bankOptions[pos].toLowerCase().startsWith("nagad") ? "nagad" : "bank";
            boolean isBank = "bank".equals(type);
            // Branch, routing and bank name show only for the bank type. Switching to a wallet
            // hides them but leaves their text in place.
            bankNameLayout.setVisibility(isBank ? View.VISIBLE : View.GONE);
            branchLayout.setVisibility(isBank ? View.VISIBLE : View.GONE);
            routingLayout.setVisibility(isBank ? View.VISIBLE : View.GONE);
        });

        // Submit button disabled until fee is paid
        submitButton.setEnabled(false);

        // Load gateway config so the button can show the right methods.
        ApiClient.getInstance(this).getService().getManualPayInfo()
                .enqueue(new ManualPayInfoCallback(this));

        // Must run after every view is bound, because setStep and refreshPayButtons touch the
        // layouts and buttons.
        setStep(1);

        // Starts the first application-status fetch without resuming.
        loadPaymentInfo(false);
    }

    /**
     * Adds one verification step row with a status dot, title and detail line.
     *
     * @param state 0 done · 1 active · 2 pending · 3 stopped · other todo
     */
    public void addVerifyStep(int state, String title, String detail) {
        // The row is inflated with attachToRoot false so it can be configured before addView. This
        // method never removes rows, so repeated calls append to the box.
        View row = getLayoutInflater().inflate(
                com.galnonor.banglacommercebd.R.layout.item_verify_step, verifyStepsBox, false);
        ImageView dot = row.findViewById(com.galnonor.banglacommercebd.R.id.vsDot);
        TextView t = row.findViewById(com.galnonor.banglacommercebd.R.id.vsTitle);
        TextView d = row.findViewById(com.galnonor.banglacommercebd.R.id.vsDetail);

        int dotBg = com.galnonor.banglacommercebd.R.drawable.bg_step_todo;
        int dotIcon = com.galnonor.banglacommercebd.R.drawable.ic_clock;
        int tint = com.galnonor.banglacommercebd.R.color.ink_300; // icon tint for not-yet
        switch (state) {
            case 0: // done
                dotBg = com.galnonor.banglacommercebd.R.drawable.bg_step_done;
                dotIcon = com.galnonor.banglacommercebd.R.drawable.ic_check;
                tint = com.galnonor.banglacommercebd.R.color.white;
                break;
            case 1: // active
                dotBg = com.galnonor.banglacommercebd.R.drawable.bg_step_now;
                dotIcon = com.galnonor.banglacommercebd.R.drawable.ic_clock;
                tint = com.galnonor.banglacommercebd.R.color.brand_500;
                break;
            case 3: // stopped
                dotBg = com.galnonor.banglacommercebd.R.drawable.bg_step_stopped;
                dotIcon = com.galnonor.banglacommercebd.R.drawable.ic_close;
                tint = com.galnonor.banglacommercebd.R.color.white;
                break;
            default: break; // pending (2) + anything else -> clock/todo
        }
        dot.setBackgroundResource(dotBg);
        dot.setImageResource(dotIcon);
        dot.setImageTintList(ContextCompat.getColorStateList(this, tint));

        t.setText(title);
        // The title turns to the danger colour when stopped (3), muted when pending (2), and dark
        // for done, active and any other state.
        t.setTextColor(getColor(state == 3 ? com.galnonor.banglacommercebd.R.color.danger
                : state == 2 ? com.galnonor.banglacommercebd.R.color.ink_300 : com.galnonor.banglacommercebd.R.color.ink_900));
        d.setText(detail);
        // A null or empty detail hides the second line completely, so no blank gap is left.
        d.setVisibility(detail == null || detail.isEmpty() ? View.GONE : View.VISIBLE);

        verifyStepsBox.addView(row);
    }

    /**
     * Builds one multipart part from an image Uri, or returns null when the Uri is null or cannot
     * be read.
     */
    public MultipartBody.Part buildImagePart(Uri uri, String partName) {
        if (uri == null) return null;
        // Tries compression first, and its result supplies the bytes, mime type and file
        // extension.
        CompressedImage compressed = ImageCompressor.compress(getContentResolver(),
                uri, 1600, 88);
        if (compressed != null) {
            byte[] bytes = compressed.bytes;
            String mime = (String) compressed.mimeType;
            MediaType mediaType = null;
            try {
                // A mime string that cannot be parsed leaves mediaType null, and the body is still
                // built.
                mediaType = MediaType.parse(mime);
            } catch (IllegalArgumentException ignore) {
            }
            RequestBody compressedBody = RequestBody.create(mediaType, bytes);
            // The file name is the part name plus the compressor's extension, so part "doc" with
            // ".jpg" becomes "doc.jpg".
            return MultipartBody.Part.createFormData(partName, partName.concat(compressed.extension), compressedBody);
        }
        // Fallback to direct read if compression fails
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            if (is == null) return null;
            // The fallback reads the raw bytes in 8 KB chunks and gives up with null past 5 MB.
            // For example, a 6 MB file aborts partway through without building a part.
            final int maxSize = 5 * 1024 * 1024;
            long total = 0;
            byte[] buffer = new byte[8192];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int read;
            while ((read = is.read(buffer)) > 0) {
                total += read;
                if (total > maxSize) return null;
                out.write(buffer, 0, read);
            }
            String mime = getContentResolver().getType(uri);
            // A provider that reports no type is treated as JPEG.
            if (mime == null) mime = "image/jpeg";
            byte[] data = out.toByteArray();
            MediaType mediaType = null;
            try {
                mediaType = MediaType.parse(mime);
            } catch (IllegalArgumentException ignore) {
            }
            RequestBody body = RequestBody.create(mediaType, data);
            // The extension is chosen by substring, so "image/png" gives ".png", "image/webp"
            // gives ".webp", and anything else, such as "image/heic", gives ".jpg".
            String ext = mime.contains("png") ? ".png" : mime.contains("webp") ? ".webp" : ".jpg";
            return MultipartBody.Part.createFormData(partName, partName + ext, body);
        } catch (Exception e) {
            // Any read or build failure returns null instead of throwing, so callers must handle a
            // null part.
            return null;
        }
    }

    /**
     * Wraps a plain string as a text/plain request body. If the type cannot be parsed, the body is
     * built with a null media type.
     */
    public static RequestBody toTextBody(String value) {
        MediaType mediaType = null;
        try {
            mediaType = MediaType.parse("text/plain");
        } catch (IllegalArgumentException ignore) {
        }
        return RequestBody.create(mediaType, value);
    }
}
