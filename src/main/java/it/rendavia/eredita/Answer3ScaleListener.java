/*
 * Behaves exactly as WrongScaleListener for the given PlayPoint; it overrides nothing.
 */
package it.rendavia.eredita;

class Answer3ScaleListener extends WrongScaleListener {

		Answer3ScaleListener(PlayPoint playPointClass) {
			super(playPointClass);
		}

	}
