/*
 * Toggles sounds from Settings: it flips GameSettings.musicEnabled between 1 and 0, saves it as
 * checkMusic and swaps the button image.
 */
package it.rendavia.eredita;

import android.view.View;

class SettingsSoundListener implements View.OnClickListener {
		
		// parent class instance
		final Settings settings;
		SettingsSoundListener(Settings settingsClass) {
			this.settings = settingsClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				// The sound is played before the flip, so switching sounds off still clicks while
				// switching them on is silent.
				if(GameSettings.musicEnabled==1) { settings.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// switch sound on or off
			GameSettings.musicEnabled = (GameSettings.musicEnabled==1) ? 0 : 1;
			settings.editor.putInt("checkMusic", GameSettings.musicEnabled);
			settings.editor.commit();
			settings.soundButton.setImageResource(GameSettings.musicEnabled==1 ? R.drawable.settings_on : R.drawable.settings_off);
		}
		
	}
