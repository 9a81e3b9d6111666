/*
 * Exit button handler for the tourney screen that plays the click sound if music is on, opens the
 * start screen and finishes the tourney activity.
 */
package it.rendavia.eredita;

import android.content.Intent;
import android.view.View;

class TourneyExitListener implements View.OnClickListener {
		
		// parent class instance
		final Tourney tourney;
		TourneyExitListener(Tourney tourneyClass) {
			this.tourney = tourneyClass;
		}
		
		@Override
	    public void onClick(View v) {
	    	
	        // play audio
	    	try {
				if(GameSettings.musicEnabled==1) { tourney.clickPlayer.start(); }
			} catch(Exception e) { }
	        
	    	// go to Start
	        Intent i = new Intent(tourney, Start.class); 		
			tourney.startActivity(i);
			tourney.finish();
	    
	    }
		
	}
