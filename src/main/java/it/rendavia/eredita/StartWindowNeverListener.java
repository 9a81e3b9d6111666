/*
 * Dialog button on Start that saves the noSign flag as true through the given editor, then closes
 * the dialog without starting any sign-in.
 */
package it.rendavia.eredita;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores "noSign" so that the sign-in prompt is not shown again.
 */
class StartWindowNeverListener implements View.OnClickListener {
		
		// parent class instance
		final Start start;
		private final SharedPreferences.Editor editor;
		private final Dialog dialog;
		StartWindowNeverListener(Start startClass, SharedPreferences.Editor prefsEditor, Dialog dlg) {
			this.start = startClass;
			this.editor = prefsEditor;
			this.dialog = dlg;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { start.clickPlayer.start(); }
			} catch(Exception e) { }
			
			editor.putBoolean("noSign", true);
			// commit writes synchronously before the dismiss, so the flag is stored even if the
			// screen closes right after.
			editor.commit();
			
			// dismiss dialog
			dialog.dismiss();
		}
		
	}
