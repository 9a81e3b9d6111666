/*
 * Behaves exactly as WrongAnimationListener for the given PlayPoint; it overrides nothing.
 */
package it.rendavia.eredita;

class Answer3AnimationListener extends WrongAnimationListener {

		Answer3AnimationListener(PlayPoint playPointClass) {
			super(playPointClass);
		}

	}
