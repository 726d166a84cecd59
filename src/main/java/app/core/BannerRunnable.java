package app.core;

/** Turns the home banner to the next page every 4.5 s, back to the first after the last. */
public final class BannerRunnable implements Runnable {
    public final HomeFragment fragment;

    public BannerRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.binding == null) return;
        int count = fragment.bannerItems.size();
        if (count > 1) {
            int next = (fragment.binding.pagerBanner.getCurrentItem() + 1) % count;
            fragment.binding.pagerBanner.setCurrentItem(next, true);
        }
        fragment.handler.postDelayed(this, 4500L);
    }
}
