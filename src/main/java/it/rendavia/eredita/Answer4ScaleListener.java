/*
 * Behaves exactly as WrongScaleListener for the given PlayPoint; it overrides nothing.
 */
package it.rendavia.eredita;

class Answer4ScaleListener extends WrongScaleListener {

		Answer4ScaleListener(PlayPoint playPointClass) {
			super(playPointClass);
		}

	}
