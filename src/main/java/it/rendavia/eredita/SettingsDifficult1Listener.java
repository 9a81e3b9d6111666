/*
 * Each instance carries one difficulty, 1 by default; a click writes it as the int preference
 * diffSetted and redraws the three difficulty buttons of Settings.
 */
package it.rendavia.eredita;

import android.view.View;
import android.widget.Button;

/**
 * Stores the difficulty and moves the pressed background to its button; the 2 and 3
 * listeners pass their own difficulty.
 */
class SettingsDifficult1Listener implements View.OnClickListener {
		
		// parent class instance
		final Settings settings;
		private final int difficulty;
		SettingsDifficult1Listener(Settings settingsClass) {
			this(settingsClass, 1);
		}
		SettingsDifficult1Listener(Settings settingsClass, int diff) {
			this.settings = settingsClass;
			this.difficulty = diff;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { settings.clickPlayer.start(); }
			} catch(Exception e) { }
			
			settings.editor.putInt("diffSetted", difficulty);
			// commit writes synchronously, so the value is stored before the screen can be left.
			settings.editor.commit();
			// The pressed background follows the identity of the clicked view, so this listener
			// belongs on one of these three buttons; on any other view all three would turn
			// unpressed.
			for (Button b : new Button[] {settings.difficult1Button, settings.difficult2Button, settings.difficult3Button})
				b.setBackgroundResource(b == v ? R.drawable.button_setting_pressed : R.drawable.button_setting);
		}
		
	}
