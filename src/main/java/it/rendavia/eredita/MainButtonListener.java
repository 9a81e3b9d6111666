/*
 * Click handler on the PlayPoint screen that leaves it the same way as the Back key, after the
 * click sound when sounds are on.
 */
package it.rendavia.eredita;

import android.view.View;

class MainButtonListener implements View.OnClickListener {
		
		// parent class instance
		final PlayPoint playPoint;
		MainButtonListener(PlayPoint playPointClass) {
			this.playPoint = playPointClass;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playPoint.clickSound.start(); }
			} catch(Exception e) { }
			
			// stop timers and go to Start
			playPoint.onBackPressed();
		}
		
	}
