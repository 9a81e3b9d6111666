package it.rendavia.eredita;

import android.view.animation.Animation;

/**
 * Runs when the first word button's slide-out ends: if choice 2 was picked it halves the points
 * and refreshes the score label, then moves play to its next phase.
 */
class PlayTopPanelAnimationListener implements Animation.AnimationListener {

		// parent class instance
		final PlayTopPanelListener parentListener;
		PlayTopPanelAnimationListener( PlayTopPanelListener parentListener) {
			this.parentListener = parentListener;
		}

	    @Override
	    public void onAnimationStart(Animation animation) { }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	    	
	    	if(parentListener.play.chosenIndex==2) {
	    		// Integer division rounds down, so 15 becomes 7.
	    		parentListener.play.points = parentListener.play.points / 2;
	    		parentListener.play.pointsText.setText(String.valueOf(parentListener.play.points)+GameSettings.scoreSuffix);
	    	}
    		
	    	parentListener.play.advancePhase();
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) { }

	}
