/*
 * Click handler for the first word button: when answering is allowed, it plays the swipe sound,
 * blocks answering and continuing, and starts the slide animation whose end listener scores the
 * choice and moves the phase on.
 */
package it.rendavia.eredita;

import android.view.View;
import android.view.animation.AnimationUtils;

class PlayTopPanelListener implements View.OnClickListener {
		
		// parent class instance
		final Play play;
		PlayTopPanelListener(Play playClass) {
			this.play = playClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			if(play.canAnswer) {
				
				// play click sound
				try {
					if(GameSettings.musicEnabled==1) { play.swipeSound.start(); }
				} catch(Exception e) { }
			
				// deactivate interactions
				play.canAnswer = false;
				play.canContinue = false;
				
				// animate
				play.slideIn = AnimationUtils.loadAnimation(v.getContext(), R.anim.toptobottom);
				play.slideIn.setAnimationListener(new PlayTopPanelAnimationListener(this));
				play.wordButton1.startAnimation(play.slideIn);
				
			}
	    }
		
	}
