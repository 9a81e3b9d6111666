/*
 * Behaves exactly as WrongAnimationListener for the given PlayPoint; it overrides nothing.
 */
package it.rendavia.eredita;

class CorrectAnimationListener extends WrongAnimationListener {

		CorrectAnimationListener(PlayPoint playPointClass) {
			super(playPointClass);
		}

	}
