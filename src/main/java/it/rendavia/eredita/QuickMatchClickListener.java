/*
 * Plays the click sound when sounds are on, then calls PlayInternet.startQuickMatch; a failure to
 * play the sound never stops the match from starting.
 */
package it.rendavia.eredita;

import android.view.View;

class QuickMatchClickListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		QuickMatchClickListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.clickSound.start(); }
			} catch(Exception e) { }
			
			playInternet.startQuickMatch();
		}
		
	}
