/*
 * Confirm button handler for resetting tourney progress: action code 10 clears the completion
 * flag, resets the score, check flag and stored value of levels 1 through levelCount, commits, and
 * returns to the start screen. Any other code only closes the dialog.
 */
package it.rendavia.eredita;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class TourneyRebootConfirmListener implements View.OnClickListener {
		
		// parent class instance
		final Tourney tourney;
		private final int action;
		private final Dialog dialog;
		TourneyRebootConfirmListener(Tourney tourneyClass, int btnAction, Dialog dlg) {
			this.tourney = tourneyClass;
			this.action = btnAction;
			this.dialog = dlg;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { tourney.clickPlayer.start(); }
			} catch(Exception e) { }
	    	
			// check dialog's action
			if(action==10) {
				
				// reset prefs
		        tourney.editor.putString("gameComplete", "0");
		        // This needs tourney.editor to exist already, as the reboot button creates it
		        // before asking.
		        for(int lvl=1; lvl<=tourney.levelCount; lvl++) {
		        	tourney.editor.putString("level"+lvl+"Score", "0"+GameSettings.scoreSuffix);
		        	tourney.editor.putString("level"+lvl+"Check", "0");
		        	tourney.editor.putString("level"+lvl, "");
		        }
		        tourney.editor.commit();
		        
		        // go to Start
		        Intent i = new Intent(tourney, Start.class); 		
				tourney.startActivity(i);
				tourney.finish();
			}
			
	    	// dismiss dialog
	    	dialog.dismiss();	
		       
		}
		
	}
