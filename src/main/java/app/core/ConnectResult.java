/*
 * Immutable value holder for one connection attempt. equals compares all three fields through
 * ObjectChecks.areEqual. hashCode folds them together with the usual multiply-by-31 scheme, where
 * a null nextPlan or throwable counts as 0.
 */
package app.core;

/**
 * Result of a connection attempt: the plan that was tried, an optional follow-up plan and an
 * optional failure.
 */
public final class ConnectResult {

    public final RoutePlan plan;
    public final RoutePlan nextPlan;
    public final Throwable throwable;

    // Bit 2 of defaults clears nextPlan, bit 4 clears throwable.
    public ConnectResult(RoutePlan plan, ConnectionPlan nextPlan, Throwable throwable, int defaults) {
        // Example: defaults 6 has bits 2 and 4 set, so only plan survives; defaults 0 keeps all
        // three arguments; any other bits have no effect.
        this(plan, (defaults & 2) != 0 ? null : nextPlan, (defaults & 4) != 0 ? null : throwable);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectResult)) {
            return false;
        }
        ConnectResult result = (ConnectResult) other;
        if (!ObjectChecks.areEqual(plan, result.plan)) {
            return false;
        }
        if (!ObjectChecks.areEqual(nextPlan, result.nextPlan)) {
            return false;
        }
        if (!ObjectChecks.areEqual(throwable, result.throwable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (plan * 31 + nextPlan) * 31 + throwable. For example, with plan hashing to 5
        // and both optional fields null, the result is 155.
        int hash = plan.hashCode() * 31;
        RoutePlan nextPlan = this.nextPlan;
        int hash1 = (hash + (nextPlan == null ? 0 : nextPlan.hashCode())) * 31;
        Throwable throwable = this.throwable;
        return hash1 + (throwable != null ? throwable.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ConnectResult(plan=" + plan + ", nextPlan=" + nextPlan + ", throwable=" + throwable + ")";
    }

    public ConnectResult(RoutePlan plan, RoutePlan nextPlan, Throwable throwable) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.throwable = throwable;
    }
}
