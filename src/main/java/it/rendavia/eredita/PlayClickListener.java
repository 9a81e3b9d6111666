/*
 * Click handler on the PlayInternet screen; the click sound plays only when musicEnabled is 1, and
 * a failure starting it is ignored, so the navigation still runs.
 */
package it.rendavia.eredita;

import android.view.View;

/**
 * Stops the countdown and goes to Start, as Back does.
 */
class PlayClickListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayClickListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.clickSound.start(); }
			} catch(Exception e) { }
			
			playInternet.onBackPressed();
		}
		
	}
