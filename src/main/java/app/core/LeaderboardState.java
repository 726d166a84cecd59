/*
 * State model keeping leaderboard items in an insertion-ordered map.
 */
package app.core;

import java.util.LinkedHashMap;

public final class LeaderboardState extends StateModel {
    public final LinkedHashMap items = new LinkedHashMap<>();
}
