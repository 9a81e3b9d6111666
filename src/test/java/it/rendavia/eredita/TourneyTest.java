/*
 * Robolectric tests of the tournament grid: each level shows its name and score or a lock, only
 * the level after one marked passed opens, and opening a level draws six question ids and one word
 * id that are checked and stored in preferences. pass plays the quiz round and the word puzzle
 * right to reach Result with 250 points. Reset asks first and then clears every level, and leaving
 * the screen returns to Start.
 */
package it.rendavia.eredita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TourneyTest extends AppTestBase {

	/**
	 * Reached through a freshly launched Start, so the grid reflects stored progress.
	 */
	static Tourney tourney() {
		Start start = launch();
		click(start, R.id.btnTourney);
		return next(start, Tourney.class);
	}

	/** What the grid shows for a level: its name and score, or the lock. */
	static String level(Tourney tourney, int number) {
		GridView grid = (GridView) tourney.findViewById(R.id.listviewTourney);
		// Builds the item view from the adapter rather than the grid's children, so levels off
		// screen, such as 300, can be read.
		View item = grid.getAdapter().getView(number - 1, null, grid);
		if (item.findViewById(R.id.touneyLivelLocker1).getVisibility() == View.VISIBLE)
			return "locked";
		// For example "Livello 2: 0 punti".
		return ((TextView) item.findViewById(R.id.tourneyItemText1)).getText() + ": " + ((TextView) item.findViewById(R.id.touneyItemResult1)).getText();
	}

	/** Taps a level; an open one starts its quiz round with its drawn question and word ids. */
	static PlayPoint open(Tourney tourney, int number, int firstQuestion, int firstWord) {
		GridView grid = (GridView) tourney.findViewById(R.id.listviewTourney);
		// Grid position and id are number-1: position 0 is level 1.
		grid.performItemClick(null, number - 1, number - 1);
		PlayPoint playPoint = next(tourney, PlayPoint.class);
		// The level extra holds seven comma-separated ids: six distinct question ids, then one
		// word id.
		List<String> drawn = Arrays.asList(playPoint.getIntent().getStringExtra("level").split(","));
		assertEquals(7, drawn.size());
		assertEquals(6, new HashSet<>(drawn.subList(0, 6)).size());
		for (String id : drawn.subList(0, 6))
			assertTrue(id, Integer.parseInt(id) >= firstQuestion && Integer.parseInt(id) < firstQuestion + 37);
		assertTrue(Integer.parseInt(drawn.get(6)) >= firstWord && Integer.parseInt(drawn.get(6)) < firstWord + 9);
		// The drawn ids are saved under "level" plus the group number, for example level2.
		assertEquals(String.join(",", drawn), PreferenceManager.getDefaultSharedPreferences(tourney).getString("level" + GameSettings.tourneyGroup, ""));
		return playPoint;
	}

	/** Passes an open level: every answer and word right, the drawn questions and puzzle shown. */
	static Result pass(PlayPoint playPoint) throws Exception {
		List<String> drawn = Arrays.asList(playPoint.getIntent().getStringExtra("level").split(","));
		for (int i = 0; i < 5; i++) {
			// Every question shown must be one of the six drawn.
			assertTrue(drawn.subList(0, 6).contains(GameTest.question(playPoint)[0]));
			GameTest.answer(playPoint, true);
		}
		// After five right answers a tournament round goes on to the puzzle in Play instead of
		// Result.
		Play play = next(playPoint, Play.class);
		String[] puzzle = GameTest.puzzle(play);
		// The puzzle's first field is the drawn word id; its second is typed as the answer.
		assertEquals(drawn.get(6), puzzle[0]);
		GameTest.choosePairs(play, puzzle, 0);
		GameTest.type(play, puzzle[1]);
		return next(play, Result.class);
	}

	@Test
	public void levelsOpenOneAfterAnother() throws Exception {
		signIn("Anna");
		Tourney tourney = tourney();
		assertEquals("Livello 1: 0 punti", level(tourney, 1));
		assertEquals("locked", level(tourney, 2));
		((GridView) tourney.findViewById(R.id.listviewTourney)).performItemClick(null, 1, 1);
		assertNull(shadowOf(tourney).getNextStartedActivity());

		PlayPoint playPoint = open(tourney, 1, 1, 1);
		assertEquals(1, GameSettings.currentLevel);
		Result result = pass(playPoint);
		// The ranking shows the default player name, not the signed-in Anna; a passed level scores
		// 250.
		assertEquals("1. Giocatore 1 250 punti\n", GameTest.ranking(result));
		// Achievements are kept by player id, here "player_Anna".
		assertTrue(Games.Achievements.unlocked.get("player_Anna").contains(result.getString(R.string.achievement_supera_un_livello)));

		click(result, R.id.imgBack);
		Start start = next(result, Start.class);
		click(start, R.id.btnTourney);
		tourney = next(start, Tourney.class);
		// The passed level keeps its score and the next one opens.
		assertEquals("Livello 1: 250 punti", level(tourney, 1));
		assertEquals("Livello 2: 0 punti", level(tourney, 2));
		assertEquals("locked", level(tourney, 3));

		playPoint = open(tourney, 2, 38, 10);
		assertEquals(2, GameSettings.tourneyGroup);
		assertTrue(Integer.parseInt(GameTest.question(playPoint)[0]) >= 38);
		click(playPoint, R.id.playBtnMain);
	}

	@Test
	public void laterLevelsTakeTheShippedGroupsInTurn() throws Exception {
		signIn("Anna");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
		// Storing "20" under levelNCheck marks level N passed, so levels 1 and 2 count as passed
		// and level 3 opens.
		prefs.edit().putString("level1Check", "20").putString("level2Check", "20").commit();
		// Level 3 draws from group 1 again: the groups alternate, odd levels taking group 1 and
		// even levels group 2.
		pass(open(tourney(), 3, 1, 1));
		Tourney tourney = tourney();
		assertEquals("Livello 3: 250 punti", level(tourney, 3));
		assertEquals("Livello 4: 0 punti", level(tourney, 4));

		// Marking only level 299 is enough to open 300, so a level depends only on the one before
		// it.
		prefs.edit().putString("level299Check", "20").commit();
		Result result = pass(open(tourney(), 300, 38, 10));
		// The score is stored as text under levelNScore.
		assertEquals("250 punti", prefs.getString("level300Score", ""));
		assertTrue(Games.Achievements.unlocked.get("player_Anna").contains(result.getString(R.string.achievement_supera_tutti_i_livelli)));
	}

	@Test
	public void resetAsksThenClearsEveryLevelAndExitGoesToStart() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
		prefs.edit().putString("level1Check", "20").putString("level1Score", "120 punti").putString("level1", "1,2,3,4,5,6,7").commit();
		Tourney tourney = tourney();
		assertEquals("Livello 2: 0 punti", level(tourney, 2));
		click(tourney, R.id.imgTourneyReset);
		assertEquals(tourney.getString(R.string.tourney_reboot_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.windowTxtTitle)).getText().toString());
		// Cancel closes the dialog and leaves every stored level untouched.
		click(ShadowDialog.getLatestDialog(), R.id.btnWindowCancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("20", prefs.getString("level1Check", ""));

		click(tourney, R.id.imgTourneyReset);
		click(ShadowDialog.getLatestDialog(), R.id.btnWindowOk);
		// OK resets each level: Check becomes "0", the score "0 punti" and the drawn ids an empty
		// string; the default "x" shows that the key still exists.
		assertEquals("0", prefs.getString("level1Check", ""));
		assertEquals("0 punti", prefs.getString("level1Score", ""));
		assertEquals("", prefs.getString("level1", "x"));
		Start start = next(tourney, Start.class);
		click(start, R.id.btnTourney);
		tourney = next(start, Tourney.class);
		assertEquals("Livello 1: 0 punti", level(tourney, 1));
		assertEquals("locked", level(tourney, 2));

		// The pause icon leaves for Start and finishes the tournament screen.
		click(tourney, R.id.imgPause);
		next(tourney, Start.class);
		assertTrue(tourney.isFinishing());
	}
}
