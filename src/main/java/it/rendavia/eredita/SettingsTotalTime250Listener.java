package it.rendavia.eredita;

/**
 * Total-time listener whose clicks store 250 under totalTime.
 */
class SettingsTotalTime250Listener extends SettingsTotalTime150Listener {
		
		SettingsTotalTime250Listener(Settings settingsClass) {
			super(settingsClass, 250);
		}
		
	}
