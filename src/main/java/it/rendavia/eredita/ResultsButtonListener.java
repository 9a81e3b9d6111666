/*
 * Same flow as AchievementsButtonListener, but screenIntent returns the Games screen that lists
 * all leaderboards.
 */
package it.rendavia.eredita;

import android.content.Intent;

import com.google.android.gms.games.Games;

class ResultsButtonListener extends AchievementsButtonListener {
		
		ResultsButtonListener(Result resultClass) {
			super(resultClass);
		}
		
		@Override
		Intent screenIntent() {
			return Games.Leaderboards.getAllLeaderboardsIntent(result.getApiClient());
		}
		
	}
