/*
 * Runs when the bottom word panel's slide-out animation ends: if choice 1 was picked it halves the
 * points and refreshes the score label, then moves play to its next phase.
 */
package it.rendavia.eredita;

import android.view.animation.Animation;

class PlayBottomPanelAnimationListener implements Animation.AnimationListener {

		// parent class instance
		final PlayBottomPanelListener parentListener;
		PlayBottomPanelAnimationListener(PlayBottomPanelListener parentListener) {
			this.parentListener = parentListener;
		}

	    @Override
	    public void onAnimationStart(Animation animation) { }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	    	
	    	if(parentListener.play.chosenIndex==1) {
	    		// Integer division rounds down, so 25 points become 12.
	    		parentListener.play.points = parentListener.play.points / 2;
	    		parentListener.play.pointsText.setText(String.valueOf(parentListener.play.points)+GameSettings.scoreSuffix);
	    	}
	    	
	    	parentListener.play.advancePhase();
	        
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) { }

	}
