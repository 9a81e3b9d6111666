/*
 * Click handler on the Result screen that plays the click sound when sounds are on, then either
 * opens the Games screen returned by screenIntent with result.requestCode or, when not signed in,
 * starts the sign-in. Subclasses change only screenIntent.
 */
package it.rendavia.eredita;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

/**
 * Opens the Games achievements screen, or offers the sign-in first; ResultsButtonListener opens
 * the leaderboards the same way.
 */
class AchievementsButtonListener implements View.OnClickListener {
		
		// parent class instance
		final Result result;
		AchievementsButtonListener(Result resultClass) {
			this.result = resultClass;
		}
		
		Intent screenIntent() {
			return Games.Achievements.getAchievementsIntent(result.getApiClient());
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				// A failure to start the click sound is swallowed, so the click still goes on to
				// the screen or the sign-in.
				if(GameSettings.musicEnabled==1) { result.clickSound.start(); }
			} catch(Exception e) { }
			
			if(result.isSignedIn()) {
				result.startActivityForResult(screenIntent(), result.requestCode);
			} else {
				result.beginUserInitiatedSignIn();
			}
		}
		
	}
