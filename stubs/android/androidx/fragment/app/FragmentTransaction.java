/* Stand-in for androidx.fragment.app.FragmentTransaction: the operations run together on the main thread after commit. */
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.addFragment(fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.replaceFragments(containerViewId, fragment, tag));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    /** Popping the back stack (FragmentManager.popBackStack) undoes this transaction. */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        new Handler(Looper.getMainLooper()).post(() -> manager.execute(ops, addToBackStack));
        // This always returns -1, even after addToBackStack, where the real class returns the back
        // stack entry's id; a second commit runs the operations again instead of throwing.
        return -1;
    }
}
