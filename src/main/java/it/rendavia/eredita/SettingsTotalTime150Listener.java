/*
 * Each instance carries a total time, 150 by default; a click stores it as the int preference
 * totalTime and redraws the three time buttons of Settings.
 */
package it.rendavia.eredita;

import android.view.View;
import android.widget.Button;

/**
 * Stores the total time and moves the pressed background to its button; the 200 and 250
 * listeners pass their own time.
 */
class SettingsTotalTime150Listener implements View.OnClickListener {
		
		// parent class instance
		final Settings settings;
		private final int totalTime;
		SettingsTotalTime150Listener(Settings settingsClass) {
			this(settingsClass, 150);
		}
		SettingsTotalTime150Listener(Settings settingsClass, int time) {
			this.settings = settingsClass;
			this.totalTime = time;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { settings.clickPlayer.start(); }
			} catch(Exception e) { }
			
			settings.editor.putInt("totalTime", totalTime);
			settings.editor.commit();
			// Example: the 200 listener on timeTotal200Button stores 200 and leaves only that
			// button pressed, compared by identity with the clicked view.
			for (Button b : new Button[] {settings.timeTotal150Button, settings.timeTotal200Button, settings.timeTotal250Button})
				b.setBackgroundResource(b == v ? R.drawable.button_setting_pressed : R.drawable.button_setting);
		}
		
	}
