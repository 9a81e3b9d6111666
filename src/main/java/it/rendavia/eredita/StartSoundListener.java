/*
 * Toggles sounds from Start: it flips musicEnabled between 1 and 0, saves it as checkMusic and
 * shows the sound or sound_disabled image.
 */
package it.rendavia.eredita;

import android.view.View;

class StartSoundListener implements View.OnClickListener {
		
		// parent class instance
		final Start start;
		StartSoundListener(Start startClass) {
			this.start = startClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				// The sound plays before the flip, so only switching sounds off is heard.
				if(GameSettings.musicEnabled==1) { start.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// switch sound on or off
			GameSettings.musicEnabled = (GameSettings.musicEnabled==1) ? 0 : 1;
			start.editor.putInt("checkMusic", GameSettings.musicEnabled);
			start.editor.commit();
			start.soundButton.setImageResource(GameSettings.musicEnabled==1 ? R.drawable.sound : R.drawable.sound_disabled);
		}
		
	}
