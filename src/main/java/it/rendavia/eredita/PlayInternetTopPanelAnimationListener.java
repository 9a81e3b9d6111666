/*
 * Runs when the first word button's slide animation ends in online play: it takes off 10 points if
 * correctSide is 2 and adds 10 otherwise, shows the new score, then moves to the next phase.
 */
package it.rendavia.eredita;

import android.view.animation.Animation;

class PlayInternetTopPanelAnimationListener implements Animation.AnimationListener {

		// parent class instance
		final PlayInternetTopPanelListener parentListener;
		PlayInternetTopPanelAnimationListener( PlayInternetTopPanelListener parentListener) {
			this.parentListener = parentListener;
		}

	    @Override
	    public void onAnimationStart(Animation animation) { }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	    	
	    	if(parentListener.playInternet.correctSide==2) {
	    		// wrong answer
	    		parentListener.playInternet.points = parentListener.playInternet.points - 10;
	    	} else {
	    		// correct answer
	    		parentListener.playInternet.points = parentListener.playInternet.points + 10;
	    	}
    		parentListener.playInternet.scoreTextView.setText(String.valueOf(parentListener.playInternet.points)+GameSettings.scoreSuffix);
    		
	    	parentListener.playInternet.advancePhase();
	    	
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) { }

	}
