/*
 * Forwards a click on the fourth answer to PlayPoint.onAnswer4Clicked, but only while
 * answer4Enabled is true; other clicks are dropped.
 */
package it.rendavia.eredita;

import android.view.View;

class Answer4Listener implements View.OnClickListener {
		
		// parent class instance
		final PlayPoint playPoint;
		Answer4Listener(PlayPoint playPointClass) {
			this.playPoint = playPointClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// answers count only while the question is open
			if(playPoint.answer4Enabled) {
				playPoint.onAnswer4Clicked();
			}
		}
		
	}
