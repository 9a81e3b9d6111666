/*
 * Difficulty listener whose clicks store 3 under diffSetted.
 */
package it.rendavia.eredita;

class SettingsDifficult3Listener extends SettingsDifficult1Listener {
		
		SettingsDifficult3Listener(Settings settingsClass) {
			super(settingsClass, 3);
		}
		
	}
