/*
 * Behaves exactly as PlayClickListener for the given PlayInternet; it overrides nothing.
 */
package it.rendavia.eredita;

class MainClickListener extends PlayClickListener {
		
		MainClickListener(PlayInternet classInstance) {
			super(classInstance);
		}
		
	}
