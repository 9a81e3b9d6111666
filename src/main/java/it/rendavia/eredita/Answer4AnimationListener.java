/*
 * Behaves exactly as WrongAnimationListener for the given PlayPoint; it overrides nothing.
 */
package it.rendavia.eredita;

class Answer4AnimationListener extends WrongAnimationListener {

		Answer4AnimationListener(PlayPoint playPointClass) {
			super(playPointClass);
		}

	}
