/*
 * When the online answer field gains focus, the cursor goes to the end of its text so input
 * continues after any revealed letters; losing focus does nothing.
 */
package it.rendavia.eredita;

import android.view.View;

class PlayInternetFocusListener implements View.OnFocusChangeListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetFocusListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
	    public void onFocusChange(final View v, final boolean hasFocus) {
	    	
	        if (hasFocus) {
	        	playInternet.answerEditText.setSelection(playInternet.answerEditText.getText().length());
	        }
	        
	    }
		
	}
