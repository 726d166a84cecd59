package app.core;

import java.util.List;

/** The old (d) and new (e) leaderboard rows that SecureStore's row diff compares. */
public final class mc {
    public final List d;
    public final List e;

    public mc(List oldRows, List newRows) {
        this.d = oldRows;
        this.e = newRows;
    }
}
