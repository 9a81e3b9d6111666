/*
 * Forwards a click on the second answer to PlayPoint.onAnswer2Clicked, but only while
 * answer2Enabled is true; other clicks are dropped.
 */
package it.rendavia.eredita;

import android.view.View;

class Answer2Listener implements View.OnClickListener {
		
		// parent class instance
		final PlayPoint playPoint;
		Answer2Listener(PlayPoint playPointClass) {
			this.playPoint = playPointClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// answers count only while the question is open
			if(playPoint.answer2Enabled) {
				playPoint.onAnswer2Clicked();
			}
		}
		
	}
