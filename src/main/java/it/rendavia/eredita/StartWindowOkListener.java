/*
 * Closes a dialog shown over Start when its OK button is pressed. It first plays Start's click
 * sound if music is enabled, and for action 1 it then hands over to Start's user-initiated
 * sign-in.
 */
package it.rendavia.eredita;

import android.app.Dialog;
import android.view.View;

/**
 * Action 1 signs in; any other action only closes the dialog.
 */
class StartWindowOkListener implements View.OnClickListener {
		
		// parent class instance
		final Start start;
		private final int action;
		private final Dialog dialog;
		StartWindowOkListener(Start startClass, int btnAction, Dialog dlg) {
			this.start = startClass;
			this.action = btnAction;
			this.dialog = dlg;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				// Any failure of the sound is swallowed, so the dialog still closes and sign-in
				// still starts.
				if(GameSettings.musicEnabled==1) { start.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// dismiss dialog
			dialog.dismiss();
			
			// sign in
			if(action==1) {
				// This runs after dismiss, so the sign-in flow begins with the dialog already
				// gone.
				start.beginUserInitiatedSignIn();
			}
		}
		
	}
