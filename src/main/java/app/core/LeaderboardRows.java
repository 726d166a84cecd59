package app.core;

import java.util.List;

/** The old and new leaderboard rows that SecureStore's row diff compares. */
public final class LeaderboardRows {
    public final List oldRows;
    public final List newRows;

    public LeaderboardRows(List oldRows, List newRows) {
        this.oldRows = oldRows;
        this.newRows = newRows;
    }
}
