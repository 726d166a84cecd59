package app.core;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonor.banglacommercebd.ui.auth.OtpActivity;

/** The app's screens: short messages, and the sign-in gate of screens that need a session. */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True when signed in. Otherwise opens the sign-in screen, which comes back to this screen
     * (the same intent) after signing in, and finishes this one.
     */
    public boolean ensureSignedIn() {
        if (SecureStore.getInstance(this).isLoggedIn()) return true;
        startActivity(new Intent(this, OtpActivity.class).putExtra(OtpActivity.EXTRA_NEXT, new Intent(getIntent())));
        finish();
        return false;
    }

    /**
     * Back from the background (AppState) with the app lock switched on, the screen first asks for
     * the biometric (BiometricLock; ActionCallback mode 0 answers). A failed or cancelled prompt
     * leaves the lock on, so the next screen to resume asks again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.wentToBackground) {
            AppState.wentToBackground = false;
            BiometricLock.lockEnabled = true;
        }
        // With the switch off the lock is not needed: it is dropped at once.
        if (BiometricLock.lockEnabled && BiometricLock.authenticate(this, null, new MultiCallback(this, (byte) 0))) {
            BiometricLock.lockEnabled = false;
        }
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
