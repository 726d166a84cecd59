package com.galnonor.banglacommercebd.data.model;

/**
 * Admin-tunable platform settings. {@link #getCurrent()} returns the active set, which starts
 * out with built-in defaults until {@link #setCurrent(AdminConfig)} replaces it.
 */
public final class AdminConfig {

    public static final int GENERATIONS = 5;

    /**
     * Built-in defaults are a fee of 500, L1..L5 at 40/15/10/5/5 %, 5 % commission and a minimum
     * withdrawal of 200. The field is volatile so a config swapped in on one thread is seen by
     * readers on others without locking.
     */
    private static volatile AdminConfig current = new AdminConfig(
            500L, new double[]{40, 15, 10, 5, 5}, 5.0, 200L);

    public static AdminConfig getCurrent() {
        return current;
    }

    /**
     * Not null-checked, so passing null makes getCurrent return null.
     */
    public static void setCurrent(AdminConfig config) {
        current = config;
    }

    /** New member verification fee. */
    public final long verificationFee;
    /** % of {@link #verificationFee} given to each upline generation L1..L5. */
    public final double[] generationBonusPercent; // length GENERATIONS
    /** Platform's commission percent. */
    public final double platformCommissionPercent;
    /** Minimum wallet balance needed to place an order; always 0 here. */
    public final long minWalletToOrder;
    /** Minimum withdrawal amount. */
    public final long minWithdraw;

    public AdminConfig(long verificationFee, double[] generationBonusPercent,
                       double platformCommissionPercent, long minWithdraw) {
        this.verificationFee = Math.max(0, verificationFee);
        // Always exactly GENERATIONS long. A shorter input leaves the later generations at 0,
        // extra entries are ignored and negative percents become 0.
        double[] g = new double[GENERATIONS];
        for (int i = 0; i < GENERATIONS && i < generationBonusPercent.length; i++) {
            g[i] = Math.max(0, generationBonusPercent[i]);
        }
        this.generationBonusPercent = g;
        this.platformCommissionPercent = Math.max(0, platformCommissionPercent);
        this.minWalletToOrder = Math.max(0, 0L);
        this.minWithdraw = Math.max(0, minWithdraw);
    }

    /**
     * Rounded ৳ amount one generation (1..{@link #GENERATIONS}) earns from {@link #verificationFee};
     * 0 for any other generation.
     */
    public final long generationBonus(int generation) {
        if (generation < 1 || generation > GENERATIONS) return 0;
        // With a fee of 500, L1 at 40 % gives round(200.0) = 200 and L4 at 5 % gives 25.
        return Math.round(verificationFee * generationBonusPercent[generation - 1] / 100.0);
    }
}
