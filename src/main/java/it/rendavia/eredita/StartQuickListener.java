/*
 * Menu listener that opens Play in place of Start.
 */
package it.rendavia.eredita;

class StartQuickListener extends StartPlayListener {
		
		StartQuickListener(Start startClass) {
			super(startClass, Play.class);
		}
		
	}
