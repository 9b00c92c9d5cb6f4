/*
 * Stand-in for Google Play Games, which no registry here serves. Leaderboards keeps each
 * leaderboard's best score that a signed-in client submits, and its intent carries that score.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
        public static final String EXTRA_BEST_SCORE = "com.google.android.gms.games.BEST_SCORE";

        private static final Map<GoogleApiClient, Map<String, Long>> bestScoresByClient = new WeakHashMap<>();

        /**
         * Scores are kept only in this in-memory map, per client, rather than sent to the Play
         * Games servers. A lower or equal score never replaces the stored best.
         */
        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Map<String, Long> bestScores = bestScores(client);
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        public static synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Map<String, Long> bestScores = bestScores(client);
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            if (bestScores.containsKey(leaderboardId)) {
                intent.putExtra(EXTRA_BEST_SCORE, bestScores.get(leaderboardId).longValue());
            }
            return intent;
        }

        private static Map<String, Long> bestScores(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            if (!bestScoresByClient.containsKey(client)) {
                bestScoresByClient.put(client, new HashMap<String, Long>());
            }
            return bestScoresByClient.get(client);
        }
    }
}
