/*
 * Handles the keyboard's send action in the online answer field: it checks the answer, then gives
 * the field focus again and reopens the soft keyboard.
 */
package it.rendavia.eredita;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class PlayInternetEditorActionListener implements TextView.OnEditorActionListener { 
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetEditorActionListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    	
			if(actionId==EditorInfo.IME_ACTION_SEND) {
	        	
	        	// check input
				playInternet.checkAnswer();
	        	
	        	// get focus back
				playInternet.answerEditText.requestFocus();
				InputMethodManager mgr = (InputMethodManager)playInternet.getSystemService(Context.INPUT_METHOD_SERVICE);                			
				mgr.showSoftInput(playInternet.answerEditText, 0);
	
	        }
			
			// True is returned for every action id, so the editor treats all actions as handled,
			// send or not.
			return true;
			
		}
		
	}
