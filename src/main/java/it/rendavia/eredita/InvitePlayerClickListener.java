/*
 * Plays the click sound when sounds are on, then opens the Games real-time multiplayer picker for
 * PlayInternet with both the minimum and the maximum number of opponents set to 1.
 */
package it.rendavia.eredita;

import android.view.View;

import com.google.android.gms.games.Games;

/**
 * Opens the Games screen that picks one opponent; onActivityResult gets its answer as 10000.
 */
class InvitePlayerClickListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		InvitePlayerClickListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.clickSound.start(); }
			} catch(Exception e) { }
			
			playInternet.startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(playInternet.getApiClient(), 1, 1), 10000);
		}
		
	}
