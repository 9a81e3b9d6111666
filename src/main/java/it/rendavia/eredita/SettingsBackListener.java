/*
 * Click handler on the Settings screen: it plays the click sound when sounds are on, then calls
 * Settings.onBackPressed, the same as the Back key.
 */
package it.rendavia.eredita;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
		
		// parent class instance
		final Settings settings;
		SettingsBackListener(Settings settingsClass) {
			this.settings = settingsClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { settings.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// go to Start
			settings.onBackPressed();
		}
		
	}
