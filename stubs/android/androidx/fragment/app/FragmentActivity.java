/* Stand-in for androidx.fragment.app.FragmentActivity: moves its fragments along with its own lifecycle. */
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

/**
 * Unlike the real class, onCreate dispatches nothing here; the manager simply starts at CREATED.
 */
public class FragmentActivity extends ComponentActivity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.moveToState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.moveToState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.moveToState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.moveToState(Fragment.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.moveToState(Fragment.INITIALIZING);
    }
}
