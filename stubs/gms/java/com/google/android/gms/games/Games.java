/*
 * Stand-in for Google Play Games, which no registry here serves. Leaderboards keeps each
 * leaderboard's best score for as long as the process runs, and its intent carries that score.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
        public static final String EXTRA_BEST_SCORE = "com.google.android.gms.games.BEST_SCORE";

        private static final Map<String, Long> bestScores = new HashMap<>();

        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        public static synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            if (bestScores.containsKey(leaderboardId)) {
                intent.putExtra(EXTRA_BEST_SCORE, bestScores.get(leaderboardId).longValue());
            }
            return intent;
        }

        private static void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }
    }
}
