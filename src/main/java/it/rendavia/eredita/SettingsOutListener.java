/*
 * Click handler for signing out on the Settings screen; the click sound plays only when
 * musicEnabled is 1, and a failure starting it is ignored.
 */
package it.rendavia.eredita;

import android.view.View;

class SettingsOutListener implements View.OnClickListener {
		
		// parent class instance
		final Settings settings;
		SettingsOutListener(Settings settingsClass) {
			this.settings = settingsClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { settings.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// sign out and show the sign-in button again
			settings.signOut();
			settings.onSignInFailed();
		}
		
	}
