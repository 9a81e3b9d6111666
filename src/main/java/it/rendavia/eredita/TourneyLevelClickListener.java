/*
 * Starts a tourney level when its row in Tourney's list is tapped. An unlocked row stores the
 * level and its question group in GameSettings, refreshes Tourney's levels, then opens PlayPoint
 * and finishes Tourney.
 */
package it.rendavia.eredita;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * An open level draws its questions and starts the quiz round; a locked level does nothing.
 */
class TourneyLevelClickListener implements AdapterView.OnItemClickListener {
		
		// parent class instance
		final Tourney tourney;
		TourneyLevelClickListener(Tourney tourneyClass) {
			this.tourney = tourneyClass;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
			// Rows are maps whose "levelLock" value is the string "0" when the level is open; any
			// other value leaves the tap without effect.
			HashMap level = (HashMap) tourney.levelList.get(position);
			if(level.get("levelLock").equals("0")) {
				
				// play audio
				try {
					if(GameSettings.musicEnabled==1) { tourney.clickPlayer.start(); }
				} catch(Exception e) { }
				
				// List positions count from 0 while levels count from 1.
				GameSettings.currentLevel = position + 1;
				// the levels take in turn the question groups that the shipped data holds
				QuestionDatabase database = new QuestionDatabase(tourney);
				try { database.openToWrite(); } catch (Exception e) { }
				// Groups cycle over the whole groups the database holds: with a count of 40 and 10
				// ids per group there are 4, so position 5 gets group 5 % 4 + 1 = 2. A count below
				// idsPerGroup would make the divisor 0.
				GameSettings.tourneyGroup = position % (database.numQuestionsWord() / tourney.idsPerGroup) + 1;
				database.close();
				tourney.loadTourneyLevels();
				
				// go to PlayPoint
				Intent i = new Intent(tourney, PlayPoint.class);
				i.putExtra("level", tourney.currentLevel);
				tourney.startActivity(i);
				// Finishing removes Tourney from the back stack once PlayPoint is started.
				tourney.finish();
			}
		}
		
	}
