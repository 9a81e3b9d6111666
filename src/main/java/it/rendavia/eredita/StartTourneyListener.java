/*
 * Menu listener that opens Tourney in place of Start.
 */
package it.rendavia.eredita;

class StartTourneyListener extends StartPlayListener {
		
		StartTourneyListener(Start startClass) {
			super(startClass, Tourney.class);
		}
		
	}
