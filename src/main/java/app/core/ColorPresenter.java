package app.core;

/** Told which chip of an OptionAdapter was picked. */
public interface ColorPresenter {
    void select(ColorOption option);
}
