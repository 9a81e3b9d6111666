/*
 * When the answer field gains focus, moves its cursor to the end of the text so typing continues
 * after any letters already there.
 */
package it.rendavia.eredita;

import android.view.View;

class PlayFocusListener implements View.OnFocusChangeListener {
		
		// parent class instance
		final Play play;
		PlayFocusListener(Play playClass) {
			this.play = playClass;
		}
		
		@Override
	    public void onFocusChange(final View v, final boolean hasFocus) {
	    	
	        if (hasFocus) {
	        	play.answerField.setSelection(play.answerField.getText().length());
	        }
	    }
		
	}
