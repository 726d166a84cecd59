/* Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity (the app calls nothing AppCompat-specific). */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
