/*
 * Exit button handler that plays the click sound, cancels the countdown task, opens the start
 * screen and finishes the play activity.
 */
package it.rendavia.eredita;

import android.content.Intent;
import android.view.View;

class PlayExitListener implements View.OnClickListener {
		
		// parent class instance
		final Play play;
		PlayExitListener(Play playClass) {
			this.play = playClass;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { play.clickSound.start(); }
			} catch(Exception e) { }
			
			// stop timer
			try { play.countdownTask.cancel(true); } catch (Exception e) { }
			
			// go to Start
			Intent i = new Intent(play, Start.class); 		
			play.startActivity(i);
			// Finishing closes the play screen, so it is not kept behind the start screen.
			play.finish();
		}
		
	}
