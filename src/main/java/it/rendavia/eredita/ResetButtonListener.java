/*
 * Empties the saved ranking: it opens a new QuestionDatabase through Result.openDatabase, deletes
 * every score row, closes the database and replaces the list adapter.
 */
package it.rendavia.eredita;

import android.view.View;

import java.util.ArrayList;

class ResetButtonListener implements View.OnClickListener {
		
		// parent class instance
		final Result result;
		ResetButtonListener(Result resultClass) {
			this.result = resultClass;
		}
		
		@Override
		public void onClick(View v) {
				
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { result.clickSound.start(); }
			} catch(Exception e) { }
			
			// clear the saved ranking; the list then shows its empty view
			result.database = new QuestionDatabase(result);
			result.openDatabase();
			result.database.removeScore();
			result.database.close();
			// A new adapter over an empty list is needed because the old adapter still holds the
			// deleted rows.
			result.resultsList.setAdapter(new ResultsAdapter(result.activity, new ArrayList()));
		}
		
	}
