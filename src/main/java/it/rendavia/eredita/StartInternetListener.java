/*
 * Menu listener that opens PlayInternet in place of Start.
 */
package it.rendavia.eredita;

class StartInternetListener extends StartPlayListener {
		
		StartInternetListener(Start startClass) {
			super(startClass, PlayInternet.class);
		}
		
	}
