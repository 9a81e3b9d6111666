/*
 * Opens the help dialog from Start after the click sound; title, message and both button labels
 * come from string resources and go to Start.window with action 10, the code that
 * StartWindowCancelListener tests for.
 */
package it.rendavia.eredita;

import android.view.View;

class StartHelpListener implements View.OnClickListener {
		
		// parent class instance
		final Start start;
		StartHelpListener(Start startClass) {
			this.start = startClass;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { start.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// create dialog box: 10 closes with the first button and writes to us with the second
	    	start.window(start, start.editor, start.getString(R.string.start_help_title), start.getString(R.string.start_help_message), start.getString(R.string.start_help_close), start.getString(R.string.setting_contact), "", 10);
		}
		
	}
