/*
 * Watches the Settings name field and saves after every change; the before-change and on-change
 * callbacks do nothing.
 */
package it.rendavia.eredita;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the typed name as "gioc1"; an empty name removes it, so that every reader shows its
 * default.
 */
class SettingsNameWatcher implements TextWatcher {
		
		// parent class instance
		final Settings settings;
		SettingsNameWatcher(Settings settingsClass) {
			this.settings = settingsClass;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0)
				settings.editor.remove("gioc1");
			else
				settings.editor.putString("gioc1", s.toString());
			// Commit runs on every keystroke and writes synchronously, so the stored value always
			// matches the field.
			settings.editor.commit();
		}
		
	}
