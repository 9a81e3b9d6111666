/*
 * Handles the keyboard's send action in the answer field by checking the answer, then putting
 * focus back on the field and reopening the soft keyboard so the player can type again.
 */
package it.rendavia.eredita;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class PlayEditorActionListener implements TextView.OnEditorActionListener { 
		
		// parent class instance
		final Play play;
		PlayEditorActionListener(Play playClass) {
			this.play = playClass;
		}
		
		@Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    	
			if(actionId==EditorInfo.IME_ACTION_SEND) {
	        	
	        	// check input
	        	play.checkAnswer();
	        	
	        	// get focus back
	        	play.answerField.requestFocus();
				InputMethodManager mgr = (InputMethodManager)play.getSystemService(Context.INPUT_METHOD_SERVICE);                			
				mgr.showSoftInput(play.answerField, 0);
	
	        }
			// True is returned for every action, so the event counts as handled even when it is
			// not send.
			return true;
		}
		
	}
