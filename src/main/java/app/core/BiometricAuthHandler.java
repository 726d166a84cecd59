/*
 * Starts a biometric authentication prompt and routes results from launched screens back to the
 * fragments that started them. The first constructor stores an executor and callback on a view
 * model looked up from the host activity. The second keeps a navigation transaction and a kind
 * byte for use as a result callback. `authenticate` finds or adds a prompt fragment under a fixed
 * tag and stores the prompt settings on that fragment's view model. It then shows the prompt,
 * immediately or after a delay, or starts device-credential confirmation instead. `onResult` pops
 * the oldest launch record and, on the default path, forwards the activity result to the fragment
 * that record names.
 */
package app.core;

import android.os.Build;

import com.galnonor.banglacommercebd.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;

public final class BiometricAuthHandler implements ResultCallback {
    public final byte kind;
    public final NavTransaction fragmentManager;

    public BiometricAuthHandler(HostActivity activity, Executor executor, AuthCallback callback) {
        // Kind 0 makes `onResult` take its default branch, which delivers activity results.
        this.kind = 0;
        // A null executor fails before the view model is looked up, so nothing is stored for a
        // rejected call.
        if (executor == null) {
            Checks.fail("Executor must not be null.");
            throw null;
        }
        NavTransaction supportFragmentManager = activity.getNavTransaction();
        AuthViewModel viewModel = (AuthViewModel) new ViewModelLookup(activity).get(AuthViewModel.class);
        this.fragmentManager = supportFragmentManager;
        viewModel.executor = executor;
        viewModel.callback = callback;
    }

    public BiometricAuthHandler(NavTransaction fragmentManager, byte kind) {
        this.kind = kind;
        this.fragmentManager = fragmentManager;
    }

    public void authenticate(PromptSettings fingerprintUtil) {
        NavTransaction fragmentManager = this.fragmentManager;
        // When there is no transaction or its state is already saved, the call does nothing and no
        // prompt appears.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            AuthFragment fragment = (AuthFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
            // An existing fragment under the tag is reused, so repeated calls never add a second
            // prompt fragment.
            if (fragment == null) {
                fragment = new AuthFragment();
                FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
                transaction.addOperation(0, fragment, "androidx.biometric.BiometricFragment", 1);
                // The commit is followed by running pending actions, so the new fragment is in
                // place before its host activity is read below.
                transaction.commit(true, true);
                fragmentManager.executePendingActions(true);
                fragmentManager.forcePostponedTransactions();
            }
            HostActivity activity = fragment.getHostActivity();
            // Without a host activity the settings are not stored and no prompt is shown.
            if (activity != null) {
                AuthViewModel viewModel = fragment.viewModel;
                viewModel.promptSettings = fingerprintUtil;
                short s = fingerprintUtil.authenticators;
                // An authenticator mask of 0 is treated as 255.
                if (s == 0) {
                    s = 255;
                }
                // A placeholder crypto object is used only below API 30 and only when the mask is
                // exactly 15. For example, a mask of 0 becomes 255, so the crypto object is null.
                viewModel.cryptoObject = (Build.VERSION.SDK_INT < 30 && s == 15) ? CryptoObjects.createPlaceholder() : null;
                // When the fragment manages the credential button, the negative button takes the
                // password-confirmation string; otherwise its text is cleared.
                if (fragment.isManagingCredentialButton()) {
                    fragment.viewModel.negativeButtonText = fragment.getString(R.string.confirm_device_credential_password);
                } else {
                    fragment.viewModel.negativeButtonText = null;
                }
                // The prompt is shown if the fragment does not manage the credential button, or if
                // `canAuthenticate` returns 0. In any other case the code falls through to
                // credential confirmation and marks a result as awaited.
                if (!fragment.isManagingCredentialButton()
                        || new ManagerHub(new ContextHolder(activity, (byte) 0)).canAuthenticate() == 0) {
                    if (fragment.viewModel.delayingPrompt) {
                        // When the view model asks for a delayed prompt, it is posted to run 600
                        // ms later instead of being shown now.
                        fragment.handler.postDelayed(new DelayedPromptTask(fragment), 600L);
                        return;
                    } else {
                        fragment.showPrompt();
                        return;
                    }
                }
                fragment.viewModel.awaitingResult = true;
                fragment.launchCredentialConfirmation();
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        byte b = this.kind;
        NavTransaction fragmentManager = this.fragmentManager;
        switch (b) {
            case 1:
                // Keys and values are read in the map's own iteration order. Each true value
                // becomes 0 and each false value becomes -1.
                Map map = (Map) obj;
                String[] strArr = (String[]) map.keySet().toArray(new String[0]);
                ArrayList arrayList = new ArrayList(map.values());
                int[] iArr = new int[arrayList.size()];
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    iArr[i2] = ((Boolean) arrayList.get(i2)).booleanValue() ? 0 : -1;
                }
                // `pollFirst` takes the oldest launch record; with an empty queue nothing further
                // happens.
                LaunchRecord pendingRecord = (LaunchRecord) fragmentManager.launchedFragments.pollFirst();
                if (pendingRecord != null) {
                    String pendingWho = pendingRecord.who;
                    fragmentManager.store.findFragmentByWho(pendingWho);
                    return;
                }
                return;
            default:
                ActivityResultData result = (ActivityResultData) obj;
                LaunchRecord record = (LaunchRecord) fragmentManager.launchedFragments.pollFirst();
                if (record != null) {
                    String who = record.who;
                    int requestCode = record.requestCode;
                    // If no fragment still has the recorded `who`, the result is dropped without
                    // error.
                    BaseFragment target = fragmentManager.store.findFragmentByWho(who);
                    if (target != null) {
                        target.onActivityResult(requestCode, result.resultCode, result.data);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
