/*
 * Info dialog button handler that plays the click sound and closes the dialog; with action code 10
 * it builds a plain-text email to the support address, with a preset subject and an empty body,
 * and opens an app chooser for it.
 */
package it.rendavia.eredita;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PlayInternetEmailListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		private final int action;
		PlayInternetEmailListener(PlayInternet classInstance, int btnAction) {
			this.playInternet = classInstance;
			this.action = btnAction;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.clickSound.start(); }
			} catch(Exception e) { }
	        
			// dismiss dialog
			playInternet.infoDialog.dismiss();
			
			// send email
			if(action==10) {
				
		        final Intent i = new Intent(Intent.ACTION_SEND);
		        i.setType("text/plain");
		        i.putExtra(Intent.EXTRA_EMAIL, new String[]{ GameSettings.supportEmail });
		        i.putExtra(Intent.EXTRA_SUBJECT, playInternet.getResources().getString(R.string.setting_objectEmail));
		        i.putExtra(Intent.EXTRA_TEXT, "");
		        
		        try {
		            // An ActivityNotFoundException while starting the chooser is caught and shown
		            // as a short toast, so the screen stays open.
		            playInternet.startActivity(Intent.createChooser(i, playInternet.getResources().getString(R.string.setting_sendEmail))); 
		        } catch (ActivityNotFoundException e) {
		        	// cannot send email if there's no email app!
		        	Toast.makeText(v.getContext(), R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
		        }
			
			}
			
		}
		
	}
