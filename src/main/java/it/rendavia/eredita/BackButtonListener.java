/*
 * Plays the click sound when sounds are on, ignoring any failure, then hands over to
 * Result.onBackPressed, the same path as the Back key.
 */
package it.rendavia.eredita;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
		
		// parent class instance
		final Result result;
		BackButtonListener(Result resultClass) {
			this.result = resultClass;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { result.clickSound.start(); }
			} catch(Exception e) { }
			
			// go to Start
			result.onBackPressed();
		}
		
	}
