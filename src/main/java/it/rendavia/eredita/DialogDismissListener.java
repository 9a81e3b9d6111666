/*
 * Click handler that plays the tourney click sound when music is on and then closes the dialog it
 * was given; a failing sound never stops the dismiss.
 */
package it.rendavia.eredita;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
		
		// parent class instance
		final Tourney tourney;
		private final Dialog dialog;
		DialogDismissListener(Tourney tourneyClass, Dialog dlg) {
			this.tourney = tourneyClass;
			this.dialog = dlg;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { tourney.clickPlayer.start(); }
			} catch(Exception e) { }
	    	
	    	// dismiss dialog
	    	dialog.dismiss();	
		       
		}
		
	}
