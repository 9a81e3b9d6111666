/*
 * Click handler for the bottom word panel: while continuing is allowed, it blocks answering and
 * continuing, plays the swipe sound and slides the second word button out, leaving scoring to the
 * animation's end listener.
 */
package it.rendavia.eredita;

import android.view.View;
import android.view.animation.AnimationUtils;

class PlayBottomPanelListener implements View.OnClickListener {
		
		// parent class instance
		final Play play;
		PlayBottomPanelListener(Play playClass) {
			this.play = playClass;
		}
		
		@Override
	    public void onClick(View v) {
	    	
			// Clearing both flags first makes repeat taps do nothing until canContinue is set
			// again.
			if(play.canContinue) {
				
				// deactivate interactions
				play.canAnswer = false;
				play.canContinue = false;
				
				// play click sound
				try {
					if(GameSettings.musicEnabled==1) { play.swipeSound.start(); }
				} catch(Exception e) { }
				
				// animate
				play.slideOut = AnimationUtils.loadAnimation(v.getContext(), R.anim.toptobottom);
				play.slideOut.setAnimationListener(new PlayBottomPanelAnimationListener(this));
				play.wordButton2.startAnimation(play.slideOut);
			
			}
	        
	    }
		
	}
