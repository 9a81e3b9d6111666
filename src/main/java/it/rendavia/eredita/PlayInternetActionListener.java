/*
 * Click handler that passes answer checking to the online play screen's checkAnswer and holds no
 * state itself.
 */
package it.rendavia.eredita;

import android.view.View;

class PlayInternetActionListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetActionListener(PlayInternet playInternetClass) {
			this.playInternet = playInternetClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// call verify
			playInternet.checkAnswer();
		    
		}
		
	}
