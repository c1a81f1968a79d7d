/* Stand-in for Google Play Games: each leaderboard's best submitted score is kept in BEST_SCORES, where a run reads it. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final Map<String, Long> BEST_SCORES = new LinkedHashMap<>();

    public void submitScore(String leaderboardId, long score) {
        BEST_SCORES.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(true, new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
