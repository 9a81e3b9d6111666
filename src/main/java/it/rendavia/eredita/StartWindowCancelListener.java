/*
 * Button handler for the dialogs that Start builds: it plays the click sound when sounds are on
 * and dismisses the dialog. Then, for action 10 only, it builds a plain-text send intent addressed
 * to GameSettings.supportEmail, with a subject from resources and an empty body, and shows the
 * system chooser.
 */
package it.rendavia.eredita;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * The dialog closes for every action; only action 10 sends email.
 */
class StartWindowCancelListener implements View.OnClickListener {
		
		// parent class instance
		final Start start;
		private final Dialog dialog;
		private final int action;
		StartWindowCancelListener(Start startClass, Dialog dlg, int btnAction) {
			this.start = startClass;
			this.dialog = dlg;
			this.action = btnAction;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { start.clickPlayer.start(); }
			} catch(Exception e) { }
	        
			// dismiss dialog
			dialog.dismiss();
			
			// send email
			if(action==10) {
		        final Intent i = new Intent(Intent.ACTION_SEND);
		        i.setType("text/plain");
		        i.putExtra(Intent.EXTRA_EMAIL, new String[]{ GameSettings.supportEmail });
		        i.putExtra(Intent.EXTRA_SUBJECT, start.getString(R.string.setting_objectEmail));
		        i.putExtra(Intent.EXTRA_TEXT, "");
		        try {
		            // The chooser lets the user pick an app; if no activity can be started, the
		            // toast reports that no email app is available instead of the screen crashing.
		            start.startActivity(Intent.createChooser(i, start.getString(R.string.setting_sendEmail))); 
		        } catch (ActivityNotFoundException e) {
		        	Toast.makeText(start, R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
		        }
			}
		}
		
	}
