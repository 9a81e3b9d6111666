/*
 * Behaves exactly as WrongScaleListener for the given PlayPoint; it overrides nothing.
 */
package it.rendavia.eredita;

class CorrectScaleListener extends WrongScaleListener {

		CorrectScaleListener(PlayPoint playPointClass) {
			super(playPointClass);
		}

	}
