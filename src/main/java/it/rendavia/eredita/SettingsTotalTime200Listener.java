package it.rendavia.eredita;

/**
 * Total-time listener whose clicks store 200 under totalTime.
 */
class SettingsTotalTime200Listener extends SettingsTotalTime150Listener {
		
		SettingsTotalTime200Listener(Settings settingsClass) {
			super(settingsClass, 200);
		}
		
	}
