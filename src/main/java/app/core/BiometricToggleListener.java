package app.core;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import com.galnonor.banglacommercebd.R;

import java.util.function.Function;

/**
 * The profile's app-lock switch: turning it on needs a biometric this device can check; the
 * answer is the state the switch takes.
 */
public final class BiometricToggleListener implements Function<Boolean, Boolean> {
    public final ProfileFragment fragment;

    public BiometricToggleListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean apply(Boolean on) {
        SharedPreferences prefs = (SharedPreferences) SecureStore.getInstance(fragment.requireContext()).delegate;
        if (on && BiometricManager.from(fragment.requireContext())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
            Toast.makeText(fragment.requireContext(), R.string.app_lock_unavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
        prefs.edit().putBoolean("biometric_lock", on).apply();
        return on;
    }
}
