/*
 * Menu button handler on Start: it plays the click sound when sounds are on, starts the intent
 * from screenIntent, then finishes Start. The one-argument constructor opens PlayPoint; subclasses
 * pick another screen or add extras.
 */
package it.rendavia.eredita;

import android.content.Intent;
import android.view.View;

/**
 * Opens a screen in place of Start; the listeners of the other menu buttons name their own.
 */
class StartPlayListener implements View.OnClickListener {
		
		// parent class instance
		final Start start;
		private final Class screen;
		StartPlayListener(Start startClass) {
			this(startClass, PlayPoint.class);
		}
		StartPlayListener(Start startClass, Class screenClass) {
			this.start = startClass;
			this.screen = screenClass;
		}
		
		Intent screenIntent() {
			return new Intent(start, screen);
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { start.clickPlayer.start(); }
			} catch(Exception e) { }
			
			// go to the screen
			start.startActivity(screenIntent());
			// Finishing Start removes it from the back stack, so Back on the new screen does not
			// return to this instance.
			start.finish();
		}
		
	}
