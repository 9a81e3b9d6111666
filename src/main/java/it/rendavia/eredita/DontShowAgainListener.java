/*
 * Click handler for a dialog button that plays the click sound, stores a lasting "don't show
 * again" flag picked by its action code, and closes the dialog.
 */
package it.rendavia.eredita;

import android.app.Dialog;
import android.view.View;

class DontShowAgainListener implements View.OnClickListener {
		
		// parent class instance
		final Tourney tourney;
		private final int action;
		private final Dialog dialog;
		DontShowAgainListener(Tourney tourneyClass, int btnAction, Dialog dlg) {
			this.tourney = tourneyClass;
			this.action = btnAction;
			this.dialog = dlg;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { tourney.clickPlayer.start(); }
			} catch(Exception e) {}
	    	
			// check dialog's action
			if(tourney.editor!=null) {
				// Code 1 marks the rating prompt and any other code marks the video prompt;
				// without an editor nothing is stored, but the dialog still closes.
				if(action==1) {
					tourney.editor.putBoolean("dontshowagainRate", true);
				} else {
		    		tourney.editor.putBoolean("dontshowagainVid", true);
		    	} 
				tourney.editor.commit();
			}
			
			// dismiss dialog
			dialog.dismiss();
	       
		}
		
	}
