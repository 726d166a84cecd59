/*
 * Stores the login session (access and refresh tokens, their expiry, role, phone and reseller
 * flags) in an encrypted preferences file. It builds a keystore master key and two keysets once,
 * behind a double-checked singleton. The same class also carries many unrelated callbacks: each
 * instance gets a kind byte and an untyped delegate from its constructor, and every method casts
 * delegate to the type its role expects. A method therefore works only on an instance built with
 * the matching constructor or kind; otherwise the cast throws ClassCastException. The onFailure and
 * onResponse callbacks branch on kind to report request failures and responses to an activity or
 * sheet.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.LeaderboardEntry;
import com.galnonor.banglacommercebd.data.model.api.Address;
import com.galnonor.banglacommercebd.data.model.api.AddressListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierProductSaveResponse;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;
import com.galnonor.banglacommercebd.ui.checkout.CustomerDetailsActivity;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Token and session storage backed by encrypted shared preferences in the
 * "bcb_secure" file. The same class also hosts several small callbacks,
 * selected by {@link #kind}.
 */
public class SecureStore implements Callback {

    /**
     * Each key name is what its stored value is found by, so renaming one makes the getters below
     * miss values already written under the old name.
     */
    private static final String FILE         = "bcb_secure";
    private static final String KEY_ACCESS   = "access_token";
    private static final String KEY_REFRESH  = "refresh_token";
    private static final String KEY_EXPIRY   = "token_expiry_ms";
    private static final String KEY_ROLE     = "user_role";
    private static final String KEY_PHONE    = "user_phone";
    private static final String KEY_RESELLER = "premium_reseller";
    private static final String KEY_VERIFIED = "verified_reseller";

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance
     * published by another thread.
     */
    public static volatile SecureStore instance;

    // Selects which of the merged roles this instance plays.
    public final byte kind;
    /**
     * Its runtime type depends on the constructor and kind: the SharedPreferences for the store,
     * the leaderboard rows (LeaderboardRows) for the row diff, and an activity or sheet for the callbacks.
     */
    public Object delegate;

    /**
     * Builds and checks the master key spec, creates the key in the Android keystore if it is
     * absent, then builds the two keysets wrapped by that key and the preferences wrapper on top.
     * Any keystore or I/O failure propagates as a checked exception.
     */
    public SecureStore(Context context) throws GeneralSecurityException, IOException {
        kind = 0;
        Context appCtx = context.getApplicationContext();
        // The master key is AES-256 GCM; key names are AES-SIV and values AES-GCM encrypted.
        MasterKey masterKey = new MasterKey.Builder(appCtx)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        this.delegate = EncryptedSharedPreferences.create(appCtx, FILE, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Creates the shared store lazily on the first call; later calls return it without locking. A
     * setup failure becomes a RuntimeException and leaves instance null, so the next call tries
     * again.
     */
    public static SecureStore getInstance(Context ctx) {
        if (instance == null) {
            synchronized (SecureStore.class) {
                if (instance == null) {
                    try {
                        // Passing the application context means the singleton never keeps an
                        // activity alive.
                        instance = new SecureStore(ctx.getApplicationContext());
                    } catch (GeneralSecurityException | IOException e) {
                        throw new RuntimeException("SecureStore init failed", e);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Converts a lifetime in seconds to an absolute expiry in milliseconds and writes all three
     * values in one edit. commit() writes synchronously, so the tokens are stored by the time this
     * returns.
     */
    public void saveTokens(String access, String refresh, long expirySec) {
        // Example: expirySec 3600 at clock time T ms stores T + 3,600,000.
        long expiryMs = expirySec * 1000L + System.currentTimeMillis();
        ((SharedPreferences) delegate).edit()
                .putString(KEY_ACCESS, access)
                .putString(KEY_REFRESH, refresh)
                .putLong(KEY_EXPIRY, expiryMs)
                .commit();
    }


    /**
     * apply() queues the write in the background and returns at once.
     */
    public void setPremiumReseller(boolean v){ ((SharedPreferences) delegate).edit().putBoolean(KEY_RESELLER,v).apply(); }


    /**
     * Clears every stored value, including tokens, expiry, role and reseller flags, then writes
     * the phone back so it survives logout.
     */
    public void resetSession() {
        // Keep only the phone number.
        String keepPhone = getUserPhone();
        SharedPreferences prefs = (SharedPreferences) delegate;
        // The clear and the re-put are two separate apply() calls, queued in that order.
        prefs.edit().clear().apply();
        // When no phone was stored, the file is left empty.
        if (keepPhone != null) {
            prefs.edit().putString(KEY_PHONE, keepPhone).apply();
        }
    }


    /**
     * Failure callback in which kind selects the screen held in delegate. Each branch checks that
     * its screen is still alive before touching views, and any other kind ignores the failure.
     */
    @Override
    public void onFailure(Call cl, final Throwable t) {
        switch (kind) {
            case 6: {
                AddProductActivity activity = (AddProductActivity) this.delegate;
                // This runs before the liveness check, so it happens even when the activity is
                // finishing.
                ProgressUtils.hideProgress(activity);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Clearing isUploading and restoring the button's text and enabled state lets
                    // the user submit again.
                    activity.isUploading = false;
                    activity.binding.btnSubmitProduct.setEnabled(true);
                    activity.binding.btnSubmitProduct.setText(R.string.sp_submit);
                    activity.showMessage(ProgressUtils.errorMessage(activity, t));
                }
                return;
            }
            case 7: {
                AddressSheet sheet = (AddressSheet) this.delegate;
                AddressSheetBinding binding = sheet.binding;
                // A null binding means the sheet's view is gone, so nothing is shown or reset.
                if (binding != null) {
                    sheet.saving = false;
                    binding.saveButton.setEnabled(true);
                    Toast.makeText(sheet.requireContext(), ProgressUtils.errorMessage(sheet.requireContext(), t), 0).show();
                }
                return;
            }
            case 8: {
                AddressesActivity activity = (AddressesActivity) this.delegate;
                // Same rule for the activity: with no binding, the toast is skipped.
                if (activity.binding != null) {
                    Toast.makeText(activity, ProgressUtils.errorMessage(activity, t), 0).show();
                }
                return;
            }
            default:
                return;
        }
    }


    /**
     * Compares entries from the LeaderboardRows delegate's old and new rows. They count as the same
     * content when id, rank, verifiedReferrals and directReferrals all match; any other field is
     * ignored, so a change there reports no change.
     */
    public boolean areContentsSame(int oldItemPosition, int newItemPosition) {
        LeaderboardRows rows = (LeaderboardRows) this.delegate;
        Object oldItem = rows.oldRows.get(oldItemPosition);
        Object newItem = rows.newRows.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            LeaderboardEntry oldEntry = (LeaderboardEntry) oldItem;
            LeaderboardEntry newEntry = (LeaderboardEntry) newItem;
            if (oldEntry.id != newEntry.id || oldEntry.rank != newEntry.rank
                    || oldEntry.verifiedReferrals != newEntry.verifiedReferrals
                    || oldEntry.directReferrals != newEntry.directReferrals) {
                return false;
            }
        } else if (oldItem != null || newItem != null) {
            // Two nulls count as the same; exactly one null is treated as impossible here and
            // throws AssertionError.
            throw new AssertionError();
        }
        return true;
    }

    /**
     * Response callback in which kind selects the screen, as in onFailure. The default branch casts
     * delegate to CustomerDetailsActivity, so any other kind not listed must not reach it.
     */
    @Override
    public void onResponse(Call cl, final Response r) {
        switch (kind) {
            case 6: {
                AddProductActivity activity = (AddProductActivity) this.delegate;
                ProgressUtils.hideProgress(activity);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.isUploading = false;
                    activity.binding.btnSubmitProduct.setEnabled(true);
                    activity.binding.btnSubmitProduct.setText(R.string.sp_submit);
                    okhttp3.Response raw = r.raw();
                    // isSuccessful() marks a successful response; a success with no body falls through to
                    // the error-message path.
                    if (raw.isSuccessful()) {
                        Object body = r.body();
                        if (body != null) {
                            SupplierProductSaveResponse saved = (SupplierProductSaveResponse) body;
                            // A non-empty note from the server wins; otherwise the text depends on
                            // whether the screen is editing or adding.
                            activity.showMessage(saved.note != null && !saved.note.isEmpty() ? saved.note
                                    : activity.getString(activity.isEditMode() ? R.string.sp_updated : R.string.sp_saved));
                            // -1 is Activity.RESULT_OK, which tells the caller that a product was
                            // saved.
                            activity.setResult(-1);
                            activity.finish();
                            return;
                        }
                    }
                    ResponseBody errorBody = r.errorBody();
                    String message;
                    resolved: {
                        // HTTP 429 gets its own message, and the error body is not read.
                        if (raw.code() == 429) {
                            message = activity.getString(R.string.err_too_many);
                        } else {
                            if (errorBody != null) {
                                try {
                                    // The error body is parsed into the same response type; any
                                    // read or parse failure is swallowed and ends in the generic
                                    // message.
                                    SupplierProductSaveResponse parsed = ApiClient.GSON
                                            .fromJson(errorBody.string(), SupplierProductSaveResponse.class);
                                    if (parsed != null) {
                                        Map<String, List<String>> errors = parsed.errors;
                                        message = null;
                                        // First non-empty field error list wins.
                                        scan: {
                                            if (errors != null) {
                                                // Map iteration order decides which field's error is
                                                // shown. Example: errors {name: [], price: ["Price
                                                // required"]}, iterated in that order, gives "Price
                                                // required".
                                                Iterator<List<String>> iterator = parsed.errors.values()
                                                        .iterator();
                                                List<String> list;
                                                do {
                                                    if (!iterator.hasNext()) {
                                                        break scan;
                                                    }
                                                    list = iterator.next();
                                                } while (list == null || list.isEmpty());
                                                message = list.get(0);
                                            }
                                        }
                                        if (message != null) {
                                            break resolved;
                                        }
                                        // Falls back to the top-level message when no field list
                                        // had an entry.
                                        if (parsed.message != null && !parsed.message.isEmpty()) {
                                            message = parsed.message;
                                            break resolved;
                                        }
                                    }
                                } catch (Exception ignored) {}
                            }
                            // Reached when the body is missing or unparseable, or has neither a
                            // field error nor a message.
                            message = activity.getString(R.string.err_unexpected);
                        }
                    }
                    activity.showMessage(message);
                }
                return;
            }
            case 7: {
                AddressSheet sheet = (AddressSheet) this.delegate;
                AddressSheetBinding binding = sheet.binding;
                if (binding != null) {
                    sheet.saving = false;
                    binding.saveButton.setEnabled(true);
                    // Any success counts here; unlike kind 6, the body is not read.
                    if (r.isSuccessful()) {
                        Toast.makeText(sheet.requireContext(), R.string.addr_saved, 0).show();
                        AddressSavedCallback listener = sheet.listener;
                        if (listener != null) {
                            AddressesActivity activity = listener.activity;
                            // The host activity reloads its list so the saved address appears.
                            activity.loadAddresses();
                        }
                        // Runs only on success, after the reload request.
                        sheet.dismiss();
                    } else {
                        Toast.makeText(sheet.requireContext(), R.string.err_unexpected, 0).show();
                    }
                }
                return;
            }
            case 8: {
                AddressesActivity activity = (AddressesActivity) this.delegate;
                if (activity.binding != null) {
                    if (r.isSuccessful()) {
                        Toast.makeText(activity, R.string.addr_deleted, 0).show();
                        activity.loadAddresses();
                    } else {
                        Toast.makeText(activity, R.string.err_unexpected, 0).show();
                    }
                }
                return;
            }
            default: {
                // Refills savedAddresses from the response and may prefill the form from it.
                CustomerDetailsActivity activity = (CustomerDetailsActivity) this.delegate;
                ArrayList list = activity.savedAddresses;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    okhttp3.Response raw = r.raw();
                    Object body = r.body();
                    if (raw.isSuccessful() && body != null) {
                        AddressListResponse response = (AddressListResponse) body;
                        if (response.data != null) {
                            // The list is replaced, not appended to, and null entries are dropped.
                            list.clear();
                            for (Address address : response.data) {
                                if (address != null) {
                                    list.add(address);
                                }
                            }
                            if (!list.isEmpty()) {
                                // Prefill only when the form is still empty: default address, else the first.
                                if (activity.binding.nameInput.getText().toString().trim().isEmpty()
                                        && activity.binding.phoneInput.getText().toString().trim().isEmpty()
                                        && activity.binding.addressInput.getText().toString().trim().isEmpty()) {
                                    // Picks the first address marked isDefault, else the first in
                                    // the list. Example: [A, B default, C default] gives B, while
                                    // [A, B] with no default gives A.
                                    int size = list.size();
                                    int index = 0;
                                    while (true) {
                                        Address address;
                                        if (index < size) {
                                            Object item = list.get(index);
                                            index++;
                                            address = (Address) item;
                                            if (!address.isDefault) {
                                                continue;
                                            }
                                        } else {
                                            address = (Address) list.get(0);
                                        }
                                        activity.applyAddress(address);
                                        break;
                                    }
                                }
                                // 0 is View.VISIBLE; the row shows whenever at least one address
                                // arrived, whether or not the form was prefilled.
                                activity.binding.savedAddressesRow.setVisibility(0);
                            }
                        }
                    }
                }
                return;
            }
        }
    }


    /**
     * Item identity is the entry id alone; two nulls are the same item, and one null means
     * different items.
     */
    public boolean areItemsSame(int oldItemPosition, int newItemPosition) {
        LeaderboardRows rows = (LeaderboardRows) this.delegate;
        Object oldItem = rows.oldRows.get(oldItemPosition);
        Object newItem = rows.newRows.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            LeaderboardEntry oldEntry = (LeaderboardEntry) oldItem;
            LeaderboardEntry newEntry = (LeaderboardEntry) newItem;
            if (oldEntry.id != newEntry.id) {
                return false;
            }
        } else if (oldItem != null || newItem != null) {
            return false;
        }
        return true;
    }

    /**
     * True for role "reseller" or "admin", or when the verified flag is set; a null role falls
     * through to the flag. getUserRole is read from the store twice.
     */
    public boolean isReseller() {
        return "reseller".equals(getUserRole())
                || "admin".equals(getUserRole())
                || ((SharedPreferences) delegate).getBoolean(KEY_VERIFIED, false);
    }


    /**
     * Throws AssertionError when either position holds null; otherwise it returns without
     * comparing anything.
     */
    public void assertSameItems(int oldItemPosition, int newItemPosition) {
        LeaderboardRows rows = (LeaderboardRows) this.delegate;
        Object oldItem = rows.oldRows.get(oldItemPosition);
        Object newItem = rows.newRows.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            throw new AssertionError();
        }
    }


    public String getUserPhone(){ return ((SharedPreferences) delegate).getString(KEY_PHONE,null); }
    public String getUserRole(){ return ((SharedPreferences) delegate).getString(KEY_ROLE,null); }
    public String getAccessToken(){ return ((SharedPreferences) delegate).getString(KEY_ACCESS,null); }
    /**
     * Only the presence of an access token is checked; KEY_EXPIRY is not read.
     */
    public boolean isLoggedIn(){ return ((SharedPreferences) delegate).getString(KEY_ACCESS,null)!=null; }

    /**
     * The generic callback constructor; kind must match the delegate's type for the callbacks to cast
     * correctly.
     */
    public SecureStore(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

}
