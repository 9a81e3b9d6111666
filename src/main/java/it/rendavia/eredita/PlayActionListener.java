/*
 * Click handler that passes answer checking straight to the play screen's checkAnswer and keeps no
 * state of its own.
 */
package it.rendavia.eredita;

import android.view.View;

class PlayActionListener implements View.OnClickListener {
		
		// parent class instance
		final Play play;
		PlayActionListener(Play playClass) {
			this.play = playClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// call verify
			play.checkAnswer();
		    
		}
		
	}
