package app.core;

/** Told by AuthManager when the session changes; the home drawer shows the new user. */
public final class HomeSessionListener implements Runnable {
    public final HomeFragment fragment;

    public HomeSessionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateProfileHeader();
    }
}
