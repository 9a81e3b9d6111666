/*
 * Reset button handler on the tourney screen: it plays the click sound, opens a preferences editor
 * on the tourney, and shows a yes/no confirmation window with action code 10, the code the confirm
 * handler uses for the reset.
 */
package it.rendavia.eredita;

import android.view.View;

class TourneyRebootListener implements View.OnClickListener {
		
		
		// parent class instance
		final Tourney tourney;
		TourneyRebootListener(Tourney tourneyClass) {
			this.tourney = tourneyClass;
		}
		
		@Override
		public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { tourney.clickPlayer.start(); }
			} catch(Exception e) { }
				        
			// get access to prefs
			tourney.editor = tourney.prefs.edit();
		    
			// prepare message
		    String windowTitle = v.getContext().getResources().getString(R.string.tourney_reboot_title); 
		    String windowMessage = v.getContext().getResources().getString(R.string.tourney_reboot_message);
			String windowYes = v.getContext().getResources().getString(R.string.tourney_reboot_yes);
			String windowNo = v.getContext().getResources().getString(R.string.tourney_reboot_no);
	    	// ask for confirmation
	    	tourney.window(v.getContext(), windowTitle, windowMessage, windowYes, windowNo, "", 10);
		    
		}
		
	}
