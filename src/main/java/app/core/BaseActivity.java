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

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
