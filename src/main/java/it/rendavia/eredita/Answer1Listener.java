/*
 * Forwards a click on the first answer to PlayPoint.onAnswer1Clicked, but only while
 * answer1Enabled is true; other clicks are dropped.
 */
package it.rendavia.eredita;

import android.view.View;

class Answer1Listener implements View.OnClickListener {
		
		// parent class instance
		final PlayPoint playPoint;
		Answer1Listener(PlayPoint playPointClass) {
			this.playPoint = playPointClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// answers count only while the question is open
			if(playPoint.answer1Enabled) {
				playPoint.onAnswer1Clicked();
			}
		}
		
	}
