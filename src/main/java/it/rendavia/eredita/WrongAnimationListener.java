/*
 * Moves PlayPoint's quiz on once an answer animation finishes. Only the end callback does work,
 * and subclasses add their own steps before calling it.
 */
package it.rendavia.eredita;

import android.view.animation.Animation;

/**
 * Ends the shake of a wrong answer; the shakes of the other buttons use the same steps.
 */
class WrongAnimationListener implements Animation.AnimationListener {

		// parent class instance
		final PlayPoint playPoint;
		WrongAnimationListener(PlayPoint playPointClass) {
			this.playPoint = playPointClass;
		}

	    @Override
	    public void onAnimationStart(Animation animation) { }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	    	// Advancing here rather than on the tap lets the animation play out before the next
	    	// question or the ending is shown.
	    	playPoint.nextQuestionOrEnd();
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) { }

	}
