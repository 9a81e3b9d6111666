/*
 * Help button handler that plays the click sound and opens the online play info dialog with a help
 * title, message, close label and contact label.
 */
package it.rendavia.eredita;

import android.view.View;

class PlayInternetHelpListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetHelpListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.clickSound.start(); }
			} catch(Exception e) { }
			
			// create dialog box
	    	String windowTitle = v.getContext().getResources().getString(R.string.start_help_title); 
	    	String windowMessage = v.getContext().getResources().getString(R.string.playinternet_help_message);
	    	String windowAction = v.getContext().getResources().getString(R.string.start_help_close);
	    	String windowEmail = v.getContext().getResources().getString(R.string.setting_contact);
	    	// Action code 10 is the value for which the email button handler sends the support
	    	// email.
	    	playInternet.showDialogInfo(v.getContext(), windowTitle, windowMessage, windowAction, windowEmail, "", 10);
		}
		
	}
