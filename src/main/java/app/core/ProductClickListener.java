package app.core;

/** Type of ProductAdapter.listener; the card taps themselves go through ProductClickHandler. */
public interface ProductClickListener {}
