/*
 * Click handler for the first word button in online play: when a round is ready, it plays the
 * swipe sound, clears roundReady and roundActive so taps on either panel do nothing, and slides
 * the button out with an end listener that scores the choice.
 */
package it.rendavia.eredita;

import android.view.View;
import android.view.animation.AnimationUtils;

class PlayInternetTopPanelListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetTopPanelListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
	    public void onClick(View v) {
			
			if(playInternet.roundReady) {
				
				// play click sound
				try {
					if(GameSettings.musicEnabled==1) { playInternet.swipeSound.start(); }
				} catch(Exception e) { }
			
				// deactivate interactions
				playInternet.roundReady = false;
				playInternet.roundActive = false;
				
				// animate
				playInternet.animationIn = AnimationUtils.loadAnimation(v.getContext(), R.anim.toptobottom);
				playInternet.animationIn.setAnimationListener(new PlayInternetTopPanelAnimationListener(this));
				playInternet.wordButtonOne.startAnimation(playInternet.animationIn);
				
			}
	    }
		
	}
