/*
 * Counts down the given milliseconds for one question; ticks are ignored, and reaching zero calls
 * PlayPoint.onWrongAnswer unless cancel is called first.
 */
package it.rendavia.eredita;

import android.os.CountDownTimer;

/**
 * Time for one question: when it runs out the question counts as wrong.
 */
class QuestionTimer extends CountDownTimer {
		
		// parent class instance
		final PlayPoint playPoint;
		QuestionTimer(PlayPoint playPointClass, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.playPoint = playPointClass;
		}
		
		@Override
		public void onTick(long millisUntilFinished) { }
		
		@Override
		public void onFinish() {
			playPoint.onWrongAnswer();
		}
		
	}
