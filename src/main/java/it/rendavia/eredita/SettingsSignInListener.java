/*
 * Starts a user-initiated Games sign-in from Settings after the click sound; the outcome arrives
 * later through the sign-in callbacks, not in this method.
 */
package it.rendavia.eredita;

import android.view.View;

class SettingsSignInListener implements View.OnClickListener {
		
		// parent class instance
		final Settings settings;
		SettingsSignInListener(Settings settingsClass) {
			this.settings = settingsClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { settings.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// sign in: onSignInSucceeded shows the sign-out button
			settings.beginUserInitiatedSignIn();
		}
		
	}
