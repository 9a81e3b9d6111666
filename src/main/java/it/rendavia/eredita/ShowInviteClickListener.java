/*
 * Plays the click sound when sounds are on, then opens the Games invitation inbox for
 * PlayInternet; request code 10001 keeps its reply apart from the opponent picker's 10000.
 */
package it.rendavia.eredita;

import android.view.View;

import com.google.android.gms.games.Games;

/**
 * Opens the Games invitation inbox; onActivityResult gets the chosen invitation as 10001.
 */
class ShowInviteClickListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		ShowInviteClickListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.clickSound.start(); }
			} catch(Exception e) { }
			
			playInternet.startActivityForResult(Games.Invitations.getInvitationInboxIntent(playInternet.getApiClient()), 10001);
		}
		
	}
