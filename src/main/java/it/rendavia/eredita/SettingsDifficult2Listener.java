/*
 * Difficulty listener whose clicks store 2 under diffSetted.
 */
package it.rendavia.eredita;

class SettingsDifficult2Listener extends SettingsDifficult1Listener {
		
		SettingsDifficult2Listener(Settings settingsClass) {
			super(settingsClass, 2);
		}
		
	}
