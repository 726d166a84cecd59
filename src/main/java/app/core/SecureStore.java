/*
 * Stores the login session (access and refresh tokens, their expiry, role, phone and reseller
 * flags) in an encrypted preferences file. It builds a keystore master key and two keysets once,
 * behind a double-checked singleton. The same class also carries many unrelated callbacks: each
 * instance gets a kind byte and an untyped delegate from its constructor, and every method casts
 * delegate to the type its role expects. A method therefore works only on an instance built with
 * the matching constructor or kind; otherwise the cast throws ClassCastException. The h and m
 * callbacks branch on kind to report request failures and responses to an activity or sheet.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.LeaderboardEntry;
import com.galnonor.banglacommercebd.data.model.api.Address;
import com.galnonor.banglacommercebd.data.model.api.AddressListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierProductSaveResponse;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;
import com.galnonor.banglacommercebd.ui.checkout.CustomerDetailsActivity;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;
import com.google.android.material.chip.ChipGroup;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.KeyGenerator;

import app.core.a4;
import app.core.a60;
import app.core.ab;
import app.core.ad1;
import app.core.aw0;
import app.core.b0;
import app.core.b4;
import app.core.b80;
import app.core.b91;
import app.core.bv;
import app.core.c22;
import app.core.c60;
import app.core.c90;
import app.core.cn0;
import app.core.cz0;
import app.core.dn0;
import app.core.dq1;
import app.core.dr1;
import app.core.dz0;
import app.core.g0;
import app.core.gm0;
import app.core.gr;
import app.core.gr0;
import app.core.gy0;
import app.core.h00;
import app.core.h60;
import app.core.i00;
import app.core.i6;
import app.core.ih0;
import app.core.ii;
import app.core.ik;
import app.core.ip;
import app.core.ja1;
import app.core.jf1;
import app.core.jq;
import app.core.k00;
import app.core.k60;
import app.core.kc;
import app.core.kf1;
import app.core.kg0;
import app.core.kh1;
import app.core.ku1;
import app.core.l4;
import app.core.l5;
import app.core.l60;
import app.core.lb;
import app.core.lc;
import app.core.lc1;
import app.core.li0;
import app.core.mc;
import app.core.mv;
import app.core.mx0;
import app.core.n4;
import app.core.nf1;
import app.core.ok;
import app.core.pv0;
import app.core.px0;
import app.core.qz;
import app.core.r0;
import app.core.r81;
import app.core.rg0;
import app.core.rn;
import app.core.s1;
import app.core.sr1;
import app.core.sv;
import app.core.t50;
import app.core.t90;
import app.core.tf0;
import app.core.u50;
import app.core.v;
import app.core.v32;
import app.core.v81;
import app.core.vm1;
import app.core.w21;
import app.core.ww0;
import app.core.xu1;
import app.core.ym1;
import app.core.yq1;
import app.core.ze0;
import app.core.zf;
import app.core.zn1;
import app.core.zx0;

/**
 * Token and session storage backed by encrypted shared preferences in the
 * "bcb_secure" file. The same class also hosts several small callbacks,
 * selected by {@link #kind}.
 */
public class SecureStore implements yq1, zx0, ok, ab, dz0, kc, w21, ww0, rn, b91, b80, c60 {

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
    /**
     * Used by the default-kind constructor whenever the reflective factory lookup fails.
     */
    public static final ze0 fallbackInfoFactory = new ze0((byte) 1);
    /**
     * The single column requested from MediaStore by j, so the returned cursor holds only _data.
     */
    public static final String[] projection = {"_data"};

    // Selects which of the merged roles this instance plays.
    public final byte kind;
    /**
     * Its runtime type depends on the constructor and kind: u50 for the store, ArrayDeque for kind
     * 16, ym1 for kind 24, AtomicInteger for kind 13, and an activity or sheet for the h and m
     * callbacks.
     */
    public Object delegate;

    /**
     * Builds and checks the master key spec, creates the key in the Android keystore if it is
     * absent, then builds the two keysets wrapped by that key and the preferences wrapper on top.
     * Any keystore or I/O failure propagates as a checked exception.
     */
    public SecureStore(Context context) throws GeneralSecurityException, IOException {
        kind = 0;
        context.getApplicationContext();
        // Purpose value 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT, and the checks that follow reject
        // any spec that does not match these exact settings.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                "_androidx_security_master_key_", 3 /* PURPOSE_ENCRYPT | PURPOSE_DECRYPT */)
                .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        if (spec == null) {
            NullFailures.raise("KeyGenParameterSpec was null after build() check");
            throw null;
        }
        Object lock = aw0.a;
        if (spec.getKeySize() != 256) {
            ValueFailures.raise("invalid key size, want 256 bits got ", spec.getKeySize(), " bits");
            throw null;
        }
        if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
            TextFailures.raise(Arrays.toString(spec.getBlockModes()), "invalid block mode, want GCM got ");
            throw null;
        }
        if (spec.getPurposes() != 3) {
            NumberFailures.raise(spec.getPurposes(), "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ");
            throw null;
        }
        if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
            TextFailures.raise(Arrays.toString(spec.getEncryptionPaddings()), "invalid padding mode, want NoPadding got ");
            throw null;
        }
        // Per-operation authentication, meaning a validity below one second, is refused; this spec
        // never enables user authentication, so the check passes.
        if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
            ArgumentFailures.raise("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            throw null;
        }

        /* If the master key is missing (first launch), create it. */
        synchronized (aw0.a) {
            // Holding the aw0.a monitor here keeps two threads from both seeing the alias as
            // missing and both generating a key.
            String alias = spec.getKeystoreAlias();
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded, with a null parameter, before containsAlias can be
            // queried.
            ks.load(null);
            // The key is generated only when the alias is absent, so later launches reuse the
            // existing key instead of replacing it.
            if (!ks.containsAlias(alias)) {
                try {
                    KeyGenerator gen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    gen.init(spec);
                    gen.generateKey();
                } catch (ProviderException e) {
                    String message = e.getMessage();
                    // ProviderException is unchecked; rewrapping it as GeneralSecurityException
                    // lets getInstance catch it together with the other setup failures.
                    throw new GeneralSecurityException(message, e);
                }
            }
        }

        String masterKeyAlias = spec.getKeystoreAlias();
        int registered = i00.a;
        ad1.g(k00.b);
        if (!dr1.a()) {
            l4[] managers = {new l4(h00.class, (byte) 6)};
            ad1.e(new n4(i6.class, managers, (byte) 6), true);
        }
        b4.a();
        Context appCtx = context.getApplicationContext();

        // Both keysets use FILE and the same master key URI. They differ only in keyset name and
        // template: AES256_SIV here and AES256_GCM for the second.
        gr keysetBuilder = new gr();
        // AES-SIV is deterministic, so the same input always produces the same output; the handle
        // from this keyset later becomes nameDet.
        keysetBuilder.i = ii.i("AES256_SIV");
        if (appCtx == null) {
            ArgumentFailures.raise("need an Android context");
            throw null;
        }
        keysetBuilder.d = appCtx;
        keysetBuilder.e = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
        keysetBuilder.f = FILE;
        String keyUri = "android-keystore://" + masterKeyAlias;
        if (!keyUri.startsWith("android-keystore://")) {
            ArgumentFailures.raise("key URI must start with android-keystore://");
            throw null;
        }
        keysetBuilder.g = keyUri;
        rg0 keyManager = keysetBuilder.g();
        gm0 keyHandle;
        // The handle is read while holding the manager's monitor.
        synchronized (keyManager) {
            keyHandle = ((l60) keyManager.e).g();
        }

        gr keysetBuilder2 = new gr();
        keysetBuilder2.i = ii.i("AES256_GCM");
        keysetBuilder2.d = appCtx;
        keysetBuilder2.e = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
        keysetBuilder2.f = FILE;
        String valueUri = "android-keystore://" + masterKeyAlias;
        if (!valueUri.startsWith("android-keystore://")) {
            ArgumentFailures.raise("key URI must start with android-keystore://");
            throw null;
        }
        keysetBuilder2.g = valueUri;
        rg0 valueManager = keysetBuilder2.g();
        gm0 valueHandle;
        synchronized (valueManager) {
            valueHandle = ((l60) valueManager.e).g();
        }

        h00 nameDet = (h00) keyHandle.t(h00.class);
        a4 valueAead = (a4) valueHandle.t(a4.class);
        // Mode 0 is MODE_PRIVATE, so only this app can open the file.
        SharedPreferences tinkPrefs = appCtx.getSharedPreferences(FILE, 0);
        // The store's delegate is u50, built over the plain preferences file, the value primitive
        // from the GCM keyset and the one from the SIV keyset. Every getter and setter below goes
        // through it.
        this.delegate = new u50(tinkPrefs, valueAead, nameDet);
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

    private void recordFailure(ik cl, final Throwable t) {
    }

    /**
     * Converts a lifetime in seconds to an absolute expiry in milliseconds and writes all three
     * values in one edit. commit() writes synchronously, so the tokens are stored by the time this
     * returns.
     */
    public void saveTokens(String access, String refresh, long expirySec) {
        // Example: expirySec 3600 at clock time T ms stores T + 3,600,000.
        long expiryMs = expirySec * 1000L + System.currentTimeMillis();
        ((u50) delegate).edit()
                .putString(KEY_ACCESS, access)
                .putString(KEY_REFRESH, refresh)
                .putLong(KEY_EXPIRY, expiryMs)
                .commit();
    }

    /**
     * Clears b and c before pooling so the pooled item holds no references. The delegate is the
     * ArrayDeque from kind 16, and the method is synchronized because ArrayDeque is not
     * thread-safe.
     */
    public synchronized void release(tf0 item) {
        item.b = null;
        item.c = null;
        ((ArrayDeque) delegate).offer(item);
    }

    /**
     * Completes the qz held in delegate with a failure that wraps e.
     */
    public void setException(Exception e) {
        qz future = (qz) this.delegate;
        b0 failure = new b0(e);
        // The b0 is installed only if g0.i.g succeeds against an expected null, and g0.c runs only
        // in that case; otherwise the call has no effect.
        if (g0.i.g(future, null, failure)) {
            g0.c(future);
        }
    }

    /**
     * apply() queues the write in the background and returns at once.
     */
    public void setPremiumReseller(boolean v){ ((u50) delegate).edit().putBoolean(KEY_RESELLER,v).apply(); }

    /**
     * Merges an incoming state into the ym1 holder in a compare-and-set loop. The result is
     * recomputed from the latest value on every retry, so a concurrent writer's change is never
     * silently overwritten.
     */
    public void mergeState(vm1 state) {
        ym1 holder = (ym1) this.delegate;
        Object expected;
        Object update;
        do {
            expected = holder.a();
            vm1 current = (vm1) expected;
            update = current;
            // An initial value, either a ja1 or one that dn0.b matches with xu1.b, is always
            // replaced by the incoming state. An mv is replaced only by a newer one, a t90 is
            // kept, and any other type throws jq.
            if (update instanceof ja1 ? false : !dn0.b(update, xu1.b)) {
                if (!(update instanceof mv)) {
                    if (!(update instanceof t90)) {
                        throw new jq();
                    }
                } else if (state.a > current.a) {
                    update = state;
                }
            } else {
                update = state;
            }
            // Null is stored as the placeholder value.
            l5 placeholder = r81.b;
            // Both sides of the compare-and-set use r81.b in place of null, so the comparison
            // matches the way the holder stores null.
            if (expected == null) {
                expected = placeholder;
            }
            if (update == null) {
                update = placeholder;
            }
        } while (!holder.b(expected, update));
    }

    /**
     * Clears every stored value, including tokens, expiry, role and reseller flags, then writes
     * the phone back so it survives logout.
     */
    public void resetSession() {
        // Keep only the phone number.
        String keepPhone = getUserPhone();
        u50 prefs = (u50) delegate;
        // The clear and the re-put are two separate apply() calls, queued in that order.
        prefs.edit().clear().apply();
        // When no phone was stored, the file is left empty.
        if (keepPhone != null) {
            prefs.edit().putString(KEY_PHONE, keepPhone).apply();
        }
    }

    /**
     * Writes o under fieldNumber to the ip held in delegate by the kind-20 constructor.
     */
    public void writeField(int fieldNumber, final Object o, final kh1 kh1) throws IOException {
        final ip out = (ip) this.delegate;
        final v v = (v) o;
        // The values 3 and 4 match protobuf's start-group and end-group wire types, so whatever
        // kh1.f writes lies between the two markers. kh1.f receives out.a, which the ip
        // constructor set to this instance.
        out.B(fieldNumber, 3);
        kh1.f(v, out.a);
        out.B(fieldNumber, 4);
    }

    @Override
    public void a(int n) {

    }

    @Override
    public Object b(final String s) {
        return ((k60) this.delegate).e(s, null);
    }

    @Override
    public void c(mx0 mx0, boolean z) {
        // For a zn1, C.k().c(false) runs before the event is passed on.
        if (mx0 instanceof zn1) {
            ((zn1) mx0).C.k().c(false);
        }
        // The event is forwarded only when s1 has an h set; otherwise handling stops here.
        final zx0 h = ((s1) this.delegate).h;
        if (h != null) {
            h.c(mx0, z);
        }
    }

    @Override
    public void d(ArrayList arrayList) {
        final ChipGroup chipGroup = (ChipGroup) this.delegate;
        if (chipGroup.k.d) {
            chipGroup.getCheckedChipId();
            throw null;
        }
    }

    @Override
    public void e(int n) {

    }

    /**
     * Copies three values from the insets into zf's l, m and n, then calls zf.f() so it can use
     * them. The insets are returned unchanged.
     */
    @Override
    public c22 f(View view, final c22 insets) {
        final zf zf = (zf) this.delegate;
        zf.l = insets.a();
        zf.m = insets.b();
        zf.n = insets.c();
        zf.f();
        return insets;
    }

    @Override
    public sv g(AssetManager assetManager, final String s) {
        return new c90(assetManager, s, (byte) 1);
    }

    @Override
    public Object get() {
        // Builds an lb from the context stored in r0's d field, plus two lc1 values of kinds 7 and
        // 5.
        Context context = (Context) ((r0) this.delegate).d;
        lc1 first = new lc1((byte) 7);
        lc1 second = new lc1((byte) 5);
        return new lb(context, first, second, (byte) 16, false);
    }

    /**
     * Failure callback in which kind selects the screen held in delegate. Each branch checks that
     * its screen is still alive before touching views, and any other kind ignores the failure.
     */
    @Override
    public void h(ik cl, final Throwable t) {
        switch (kind) {
            case 6: {
                AddProductActivity activity = (AddProductActivity) this.delegate;
                // This runs before the liveness check, so it happens even when the activity is
                // finishing.
                UiErrors.dismissLoading(activity);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    int requestCode = AddProductActivity.REQUEST_CODE;
                    // Clearing submitting and restoring the button's text and enabled state lets
                    // the user submit again.
                    activity.submitting = false;
                    ((Button) activity.binding.submitButton).setEnabled(true);
                    ((Button) activity.binding.submitButton).setText(R.string.sp_submit);
                    activity.showMessage(UiErrors.messageFor(activity, t));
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
                    Toast.makeText(sheet.K(), UiErrors.messageFor(sheet.K(), t), 0).show();
                }
                return;
            }
            case 8: {
                AddressesActivity activity = (AddressesActivity) this.delegate;
                // Same rule for the activity: with no binding, the toast is skipped.
                if (activity.binding != null) {
                    Toast.makeText(activity, UiErrors.messageFor(activity, t), 0).show();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void i(int n, float n2) {

    }

    @Override
    public Cursor j(Uri uri) {
        // Looks up thumbnails for the video whose id is the last segment of uri; kind = 1 is
        // MediaStore's MINI_KIND. The query may return null, which is passed straight to the
        // caller.
        final ContentResolver contentResolver = (ContentResolver) this.delegate;
        // Example: a uri ending in /42 gives the selection argument "42".
        final String[] selectionArgs = {uri.getLastPathSegment()};
        return contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                "kind = 1 AND video_id = ?", selectionArgs, null);
    }

    @Override
    public Object k() {
        final sr1 source = (sr1) this.delegate;
        // Passes seven of sr1's fields to h60 in the order e, f, d, g, h, i, j; that order must
        // match the h60 constructor.
        return new h60((kg0) source.e, (kg0) source.f, (kg0) source.d, (kg0) source.g,
                (a60) source.h, (a60) source.i, (lb) source.j);
    }

    /**
     * Compares entries from the mc delegate's old list d and new list e. They count as the same
     * content when id, rank, verifiedReferrals and directReferrals all match; any other field is
     * ignored, so a change there reports no change.
     */
    public boolean areContentsSame(int oldItemPosition, int newItemPosition) {
        mc listDiffer = (mc) this.delegate;
        Object oldItem = listDiffer.d.get(oldItemPosition);
        Object newItem = listDiffer.e.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            rg0 callback = listDiffer.g.b;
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
     * Response callback in which kind selects the screen, as in h. The default branch casts
     * delegate to CustomerDetailsActivity, so any other kind not listed must not reach it.
     */
    @Override
    public void m(ik cl, final jf1 r) {
        switch (kind) {
            case 6: {
                AddProductActivity activity = (AddProductActivity) this.delegate;
                UiErrors.dismissLoading(activity);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    int requestCode = AddProductActivity.REQUEST_CODE;
                    activity.submitting = false;
                    ((Button) activity.binding.submitButton).setEnabled(true);
                    ((Button) activity.binding.submitButton).setText(R.string.sp_submit);
                    kf1 raw = r.a;
                    // raw.t marks a successful response; a success with no body falls through to
                    // the error-message path.
                    if (raw.t) {
                        Object body = r.b;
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
                    nf1 errorBody = r.c;
                    String message;
                    resolved: {
                        // HTTP 429 gets its own message, and the error body is not read.
                        if (raw.g == 429) {
                            message = activity.getString(R.string.err_too_many);
                        } else {
                            if (errorBody != null) {
                                try {
                                    // The error body is parsed into the same response type; any
                                    // read or parse failure is swallowed and ends in the generic
                                    // message.
                                    SupplierProductSaveResponse parsed = (SupplierProductSaveResponse) new ih0()
                                            .b(errorBody.k(), new ku1<>(SupplierProductSaveResponse.class));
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
                    if (r.a.t) {
                        Toast.makeText(sheet.K(), R.string.addr_saved, 0).show();
                        AddressSavedCallback listener = sheet.listener;
                        if (listener != null) {
                            AddressesActivity activity = listener.activity;
                            int requestCode = AddressesActivity.REQUEST_CODE;
                            // The host activity reloads its list so the saved address appears.
                            activity.loadAddresses();
                        }
                        // Runs only on success, after the reload request.
                        sheet.T();
                    } else {
                        Toast.makeText(sheet.K(), R.string.err_unexpected, 0).show();
                    }
                }
                return;
            }
            case 8: {
                AddressesActivity activity = (AddressesActivity) this.delegate;
                if (activity.binding != null) {
                    if (r.a.t) {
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
                    kf1 raw = r.a;
                    Object body = r.b;
                    if (raw.t && body != null) {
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

    @Override
    public boolean n(mx0 mx0) {
        // Returns the result forwarded from s1's h, or false when mx0 is s1.f itself or no h is
        // set.
        final s1 s1 = (s1) this.delegate;
        if (mx0 != s1.f) {
            final px0 d = ((zn1) mx0).D;
            final zx0 h = s1.h;
            if (h != null) {
                return h.n(mx0);
            }
        }
        return false;
    }

    /**
     * Item identity is the entry id alone; two nulls are the same item, and one null means
     * different items.
     */
    public boolean areItemsSame(int oldItemPosition, int newItemPosition) {
        mc listDiffer = (mc) this.delegate;
        Object oldItem = listDiffer.d.get(oldItemPosition);
        Object newItem = listDiffer.e.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            rg0 callback = listDiffer.g.b;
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
                || ((u50) delegate).getBoolean(KEY_VERIFIED, false);
    }

    @Override
    public cz0 q(final lb factory) {
        return new lc((AssetManager) this.delegate, this, (byte) 0);
    }

    /**
     * Throws AssertionError when either position holds null; otherwise it returns without
     * comparing anything.
     */
    public void assertSameItems(int oldItemPosition, int newItemPosition) {
        mc listDiffer = (mc) this.delegate;
        Object oldItem = listDiffer.d.get(oldItemPosition);
        Object newItem = listDiffer.e.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            throw new AssertionError();
        }
        rg0 callback = listDiffer.g.b;
    }

    /**
     * Returns the holder's current value without retrying, so a concurrent mergeState may replace
     * it right after.
     */
    public vm1 currentState() {
        return (vm1) ((ym1) delegate).a();
    }

    public String getUserPhone(){ return ((u50) delegate).getString(KEY_PHONE,null); }
    public String getUserRole(){ return ((u50) delegate).getString(KEY_ROLE,null); }
    /**
     * Only the presence of an access token is checked; KEY_EXPIRY is not read.
     */
    public boolean isLoggedIn(){ return ((u50) delegate).getString(KEY_ACCESS,null)!=null; }

    public void removeRange(int positionStart, int itemCount) {
        ((gr0) this.delegate).d(positionStart, itemCount);
    }

    public void insertRange(int positionStart, int itemCount) {
        ((gr0) this.delegate).a_2.e(positionStart, itemCount);
    }

    /**
     * The generic callback constructor; kind must match the delegate's type for h and m to cast
     * correctly.
     */
    public SecureStore(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Sets kind 9; li is not kept.
     */
    public SecureStore(v32 delegate, li0 li) {
        this.kind = 9;
        this.delegate = delegate;
    }

    /**
     * Sets kind 4 and keeps only the gm0; layout is not stored.
     */
    public SecureStore(LinearLayout layout, gm0 delegate) {
        this.kind = 4;
        this.delegate = delegate;
    }

    /**
     * For kind 20, sets out.a back to this instance, which writeField later passes to kh1.f.
     */
    public SecureStore(ip out) {
        this.kind = 20;
        Charset charset = cn0.a;
        this.delegate = out;
        out.a = this;
    }

    /**
     * delegate stays null here.
     */
    public SecureStore(byte kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Kinds 13, 16, 21, 24 and 27 each get their own delegate; every other kind gets the composite
     * message-info factory.
     */
    public SecureStore(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.delegate = new AtomicInteger(0);
                return;
            case 16:
                this.delegate = new ArrayDeque<>(0);
                return;
            case 21: {
                dq1 runner = dq1.l;
                bv pool = new bv(runner);
                this.delegate = pool;
                return;
            }
            case 24:
                // Starts the holder at xu1.b, which mergeState treats as an initial value to
                // replace.
                this.delegate = new ym1(xu1.b);
                return;
            case 27:
                this.delegate = new ArrayList<>();
                return;
            default: {
                v81 schemas = v81.c_2;
                gy0 descriptorFactory;
                // Optional factory, looked up reflectively; falls back when absent.
                try {
                    // Reflection keeps the class optional: any failure, including the class being
                    // absent, selects fallbackInfoFactory.
                    descriptorFactory = (gy0) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = fallbackInfoFactory;
                }
                // ze0.b comes first in the factory list, followed by the looked-up or fallback
                // factory.
                gy0[] factories = {ze0.b, descriptorFactory};
                pv0 composite = new pv0();
                composite.a = factories;
                Charset charset = cn0.a;
                this.delegate = composite;
                return;
            }
        }
    }
}
