/*
 * Extends the end of an answer's scale animation so that PlayPoint's points text is refreshed
 * before the quiz moves on.
 */
package it.rendavia.eredita;

import android.view.animation.Animation;

/**
 * Ends the scale of a right answer: shows the points won, then goes on; the scales of the other
 * buttons use the same steps.
 */
class WrongScaleListener extends WrongAnimationListener {

		WrongScaleListener(PlayPoint playPointClass) {
			super(playPointClass);
		}

	    @Override
	    public void onAnimationEnd(Animation animation) {
	    	playPoint.updatePointsText();
	    	// The parent's step runs last, so the new total is on screen before the next question
	    	// or the ending.
	    	super.onAnimationEnd(animation);
	    }

	}
