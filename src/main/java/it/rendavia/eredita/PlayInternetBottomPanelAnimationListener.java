/*
 * Runs when the bottom panel's animation ends in an online match: it scores the answer into
 * PlayInternet.points, shows the new total with the score suffix and then calls advancePhase.
 * Everything is reached through the parent PlayInternetBottomPanelListener's playInternet.
 */
package it.rendavia.eredita;

import android.view.animation.Animation;

class PlayInternetBottomPanelAnimationListener implements Animation.AnimationListener {

		// parent class instance
		final PlayInternetBottomPanelListener parentListener;
		PlayInternetBottomPanelAnimationListener( PlayInternetBottomPanelListener parentListener) {
			this.parentListener = parentListener;
		}

	    @Override
	    public void onAnimationStart(Animation animation) { }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	    	
	    	// Bottom panel loses 10 when correctSide is 1, otherwise gains 10.
	    	if(parentListener.playInternet.correctSide==1) {
	    		// wrong answer
	    		parentListener.playInternet.points = parentListener.playInternet.points - 10;
	    	} else {
	    		// correct answer
	    		parentListener.playInternet.points = parentListener.playInternet.points + 10;
	    	}
    		// Example: 100 points with correctSide 2 become 110 and show as 110 followed by
    		// GameSettings.scoreSuffix; correctSide 1 would give 90.
    		parentListener.playInternet.scoreTextView.setText(String.valueOf(parentListener.playInternet.points)+GameSettings.scoreSuffix);
    		
	    	// Points are updated and shown before advancePhase, so the next phase already sees the
	    	// new score.
	    	parentListener.playInternet.advancePhase();
	    	
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) { }

	}
