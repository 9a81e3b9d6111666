/*
 * Menu listener that opens Settings in place of Start.
 */
package it.rendavia.eredita;

class StartSettingsListener extends StartPlayListener {
		
		StartSettingsListener(Start startClass) {
			super(startClass, Settings.class);
		}
		
	}
