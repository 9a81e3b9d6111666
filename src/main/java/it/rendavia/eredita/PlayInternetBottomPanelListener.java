/*
 * Online version of the bottom panel handler: while the round is active, it clears roundReady and
 * roundActive, plays the swipe sound and slides the second word button out.
 */
package it.rendavia.eredita;

import android.view.View;
import android.view.animation.AnimationUtils;

class PlayInternetBottomPanelListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetBottomPanelListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
	    public void onClick(View v) {
	    	
			if(playInternet.roundActive) {
				
				// deactivate interactions
				playInternet.roundReady = false;
				playInternet.roundActive = false;
				
				// play click sound
				try {
					if(GameSettings.musicEnabled==1) { playInternet.swipeSound.start(); }
				} catch(Exception e) { }
				
				// animate
				playInternet.animationOut = AnimationUtils.loadAnimation(v.getContext(), R.anim.toptobottom);
				// The follow-up work is done by the attached listener once the animation ends, not
				// in this handler.
				playInternet.animationOut.setAnimationListener(new PlayInternetBottomPanelAnimationListener(this));
				playInternet.wordButtonTwo.startAnimation(playInternet.animationOut);
			
			}
	        
	    }
		
	}
