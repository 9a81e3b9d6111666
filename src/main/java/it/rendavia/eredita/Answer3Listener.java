/*
 * Forwards a click on the third answer to PlayPoint.onAnswer3Clicked, but only while
 * answer3Enabled is true; other clicks are dropped.
 */
package it.rendavia.eredita;

import android.view.View;

class Answer3Listener implements View.OnClickListener {
		
		// parent class instance
		final PlayPoint playPoint;
		Answer3Listener(PlayPoint playPointClass) {
			this.playPoint = playPointClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// answers count only while the question is open
			if(playPoint.answer3Enabled) {
				playPoint.onAnswer3Clicked();
			}
		}
		
	}
