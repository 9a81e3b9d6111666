/*
 * End-to-end tests of a single-player game: the PlayPoint quiz round, then the Play word final it
 * leads to (or a quick game straight to Play), then the saved ranking in Result. Helpers look up
 * the shipped data row for what the screen shows, so they can answer right or wrong without fixed
 * data. In questions.txt, column 1 is the question and column 3 its right answer. In words.txt,
 * column 1 is the final word and columns 2, 4, 6, 8 and 10 hold the right word of each pair.
 */
package it.rendavia.eredita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class GameTest extends AppTestBase {
	/**
	 * Answer buttons in screen order; answer() tries them in this order.
	 */
	static final int[] ANSWERS = {R.id.playBtnAnswer1, R.id.playBtnAnswer2, R.id.playBtnAnswer3, R.id.playBtnAnswer4};

	/** The shipped row of the question on screen. */
	static String[] question(PlayPoint playPoint) throws Exception {
		for (String[] row : rows("questions.txt")) {
			// Matching is on the exact question text, so if two rows share a text the first one
			// wins.
			if (row[1].equals(text(playPoint, R.id.playQuestionText)))
				return row;
		}
		throw new AssertionError("unknown question " + text(playPoint, R.id.playQuestionText));
	}

	/** Taps the right answer, or a wrong one. */
	static void answer(PlayPoint playPoint, boolean right) throws Exception {
		String correct = question(playPoint)[3];
		for (int id : ANSWERS) {
			View button = playPoint.findViewById(id);
			// Only visible buttons count, since a two-answer question hides two of them. A wrong
			// pick needs a visible button whose text differs from column 3.
			if (button.getVisibility() == View.VISIBLE && text(playPoint, id).equals(correct) == right) {
				click(playPoint, id);
				return;
			}
		}
		throw new AssertionError();
	}

	/** The shipped row of the word puzzle on screen, while its first pair shows. */
	static String[] puzzle(Activity play) throws Exception {
		for (String[] row : rows("words.txt")) {
			// A row is found only while the top button shows its column 2 and the bottom button
			// its column 3.
			if (row[2].equals(text(play, R.id.btnWord1)) && row[3].equals(text(play, R.id.btnWord2)))
				return row;
		}
		throw new AssertionError("unknown puzzle");
	}

	/** Chooses every pair, the right word but for the pair numbered wrongPair (from 1; 0 for none). */
	static void choosePairs(Activity play, String[] puzzle, int wrongPair) {
		List<String> right = Arrays.asList(puzzle[2], puzzle[4], puzzle[6], puzzle[8], puzzle[10]);
		// The loop ends when the word buttons hide, so each click must move on to the next pair.
		// Example: with wrongPair 2, at pair 2 the test pair != wrongPair is false, so a right top
		// word is passed over for btnWord2.
		for (int pair = 1; play.findViewById(R.id.btnWord1).getVisibility() == View.VISIBLE; pair++) {
			boolean topIsRight = right.contains(text(play, R.id.btnWord1));
			click(play, topIsRight == (pair != wrongPair) ? R.id.btnWord1 : R.id.btnWord2);
		}
	}

	static void type(Activity play, String reply) {
		((EditText) play.findViewById(R.id.editText)).setText(reply);
		click(play, R.id.btnOk);
	}

	static String typed(Activity play) {
		return text(play, R.id.editText);
	}

	/** The rows that the ranking shows, as "position player score". */
	static String ranking(Result result) {
		ListAdapter rows = result.resultsList.getAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			HashMap row = (HashMap) rows.getItem(i);
			shown.append(row.get("id")).append(row.get("player")).append(" ").append(row.get("score")).append("\n");
		}
		return shown.toString();
	}

	/** From Start: a quick game that picks the right words, then answers right away. */
	static Result quickGame(int wrongPair) throws Exception {
		Start start = launch();
		click(start, R.id.btnQuick);
		Play play = next(start, Play.class);
		String[] puzzle = puzzle(play);
		choosePairs(play, puzzle, wrongPair);
		// Column 1 typed exactly finishes the game.
		type(play, puzzle[1]);
		return next(play, Result.class);
	}

	@Test
	public void wholeGameFromStartEndsInTheRanking() throws Exception {
		Start start = launch();
		click(start, R.id.btnPlay);
		PlayPoint playPoint = next(start, PlayPoint.class);
		assertEquals("0 punti", text(playPoint, R.id.playTxtPoint));
		// A right answer adds 50, and a wrong one adds nothing.
		answer(playPoint, true);
		assertEquals("50 punti", text(playPoint, R.id.playTxtPoint));
		answer(playPoint, false);
		assertEquals("50 punti", text(playPoint, R.id.playTxtPoint));
		answer(playPoint, true);
		String waiting = text(playPoint, R.id.playQuestionText);
		// Waiting out the question time plus half a second brings up a new question without any
		// tap.
		idleFor(GameSettings.defaultQuestionTime * 1000 + 500);
		assertNotEquals(waiting, text(playPoint, R.id.playQuestionText));
		answer(playPoint, true);
		// Three right answers, one wrong and one timeout give 150, and the round then opens Play.
		assertEquals("150 punti", text(playPoint, R.id.playTxtPoint));

		Play play = next(playPoint, Play.class);
		assertEquals("150 punti", text(play, R.id.playTxtPoint));
		// With 150 points carried over, the final's time bar runs to 1500.
		assertEquals(1500, play.timeBar.getMax());
		String[] puzzle = puzzle(play);
		choosePairs(play, puzzle, 2);
		// The wrong choice at pair 2 halves 150 to 75; right choices add nothing.
		assertEquals("75 punti", text(play, R.id.playTxtPoint));
		assertEquals(View.VISIBLE, play.findViewById(R.id.editText).getVisibility());
		// Once the pairs are done, the answer field opens on the word's first letter.
		assertEquals(puzzle[1].substring(0, 1), typed(play));
		click(play, R.id.playBtnHelp);
		// A hint costs 10 and shows one more letter.
		assertEquals("65 punti", text(play, R.id.playTxtPoint));
		assertEquals(puzzle[1].substring(0, 2), typed(play));
		type(play, "SBAGLIATA");
		// A wrong word leaves the field on the letters shown so far.
		assertEquals(puzzle[1].substring(0, 2), typed(play));
		// The word in lowercase with a trailing space is still accepted.
		type(play, puzzle[1].toLowerCase() + " ");

		Result result = next(play, Result.class);
		// The finished game is the only saved row, with the 65 points left.
		assertEquals("1. Giocatore 1 65 punti\n", ranking(result));
		assertEquals(View.GONE, result.emptyView.getVisibility());

		// a second game joins the ranking, best first, numbered as sorted
		assertEquals("1. Giocatore 1 100 punti\n2. Giocatore 1 65 punti\n", ranking(quickGame(0)));
	}

	@Test
	public void quickGameStartsOnTheDefaultPoints() throws Exception {
		Start start = launch();
		click(start, R.id.btnQuick);
		Play play = next(start, Play.class);
		// A quick game skips the quiz and starts the final on defaultTotal points.
		assertEquals(GameSettings.defaultTotal + " punti", text(play, R.id.playTxtPoint));
		String[] puzzle = puzzle(play);
		choosePairs(play, puzzle, 0);
		((EditText) play.findViewById(R.id.editText)).setText(puzzle[1]);
		((EditText) play.findViewById(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_SEND);
		// The keyboard's send action has submitted the word as the OK button would; idling lets
		// Result start.
		idle();
		Intent result = shadowOf(play).getNextStartedActivity();
		assertEquals(Result.class.getName(), result.getComponent().getClassName());
		assertEquals(0, result.getIntExtra("resultTotal", -1));
		// With no wrong pair, score carries all defaultTotal points.
		assertEquals(GameSettings.defaultTotal, result.getIntExtra("score", -1));
	}

	@Test
	public void quizRoundRules() throws Exception {
		Start start = launch();
		click(start, R.id.btnPlay);
		PlayPoint playPoint = next(start, PlayPoint.class);
		assertEquals(GameSettings.defaultTotalTime * 10, playPoint.timeBar.getMax());
		// a second tap while the answer animates counts once
		String correct = question(playPoint)[3];
		for (int id : ANSWERS) {
			if (text(playPoint, id).equals(correct)) {
				// Both clicks fall inside the same answer animation, yet only 50 is added.
				playPoint.findViewById(id).performClick();
				playPoint.findViewById(id).performClick();
			}
		}
		idle();
		assertEquals("50 punti", text(playPoint, R.id.playTxtPoint));
		// a question with two answers hides the other two buttons
		boolean two = question(playPoint)[9].equals("2");
		assertEquals(two ? View.INVISIBLE : View.VISIBLE, playPoint.findViewById(R.id.playBtnAnswer3).getVisibility());
		// the main button stops the round and goes back to Start
		click(playPoint, R.id.playBtnMain);
		assertEquals(Start.class.getName(), shadowOf(playPoint).getNextStartedActivity().getComponent().getClassName());
		// The round's progress task is cancelled rather than left running behind Start.
		assertTrue(playPoint.progressTask.isCancelled());

		// no right answer: straight to the ranking with 0
		start = launch();
		click(start, R.id.btnPlay);
		playPoint = next(start, PlayPoint.class);
		// Five wrong answers end the round; with no points the final is skipped, and Result gets
		// score 0.
		for (int i = 0; i < 5; i++)
			answer(playPoint, false);
		Intent result = shadowOf(playPoint).getNextStartedActivity();
		assertEquals(Result.class.getName(), result.getComponent().getClassName());
		assertEquals(0, result.getIntExtra("score", -1));
	}

	@Test
	public void quizRoundLostWhenTheTotalTimeRunsOut() throws Exception {
		// A totalTime of 1 in the default preferences shortens the round's time limit.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("totalTime", 1).commit();
		Start start = launch();
		click(start, R.id.btnPlay);
		PlayPoint playPoint = next(start, PlayPoint.class);
		answer(playPoint, true);
		// get blocks until the task finishes on the cached pool set in freshDevice, and idle then
		// delivers its end on the main thread.
		playPoint.progressTask.get();
		idle();
		assertTrue(playPoint.gameLost);
		Intent play = shadowOf(playPoint).getNextStartedActivity();
		assertEquals(Play.class.getName(), play.getComponent().getClassName());
		// A lost round still goes on to the final, carrying the 50 points won.
		assertEquals(50, play.getIntExtra("total", -1));
	}

	@Test
	public void wordFinalRules() throws Exception {
		// A saved resultTotal of 9 sets the quick game's starting points, so halving and the floor
		// at 0 show in small numbers.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("resultTotal", 9).commit();
		Start start = launch();
		click(start, R.id.btnQuick);
		Play play = next(start, Play.class);
		String[] puzzle = puzzle(play);
		assertEquals("9 punti", text(play, R.id.playTxtPoint));
		// the wrong word halves the points, and a second tap while the pair slides counts once
		play.findViewById(R.id.btnWord2).performClick();
		play.findViewById(R.id.btnWord1).performClick();
		idle();
		assertEquals("4 punti", text(play, R.id.playTxtPoint));
		// choosePairs carries on from pair 2 with right words, which add nothing.
		choosePairs(play, puzzle, 0);
		assertEquals("4 punti", text(play, R.id.playTxtPoint));
		// a letter costs 10, down to 0 at the least
		click(play, R.id.playBtnHelp);
		assertEquals("0 punti", text(play, R.id.playTxtPoint));
		assertEquals(puzzle[1].substring(0, 2), typed(play));
		// once the whole word shows, a hint on a changed letter shows it whole again
		while (!typed(play).equals(puzzle[1]))
			click(play, R.id.playBtnHelp);
		((EditText) play.findViewById(R.id.editText)).setText("X" + puzzle[1].substring(1));
		// With the full word shown and one letter changed, a hint shows the word whole again.
		click(play, R.id.playBtnHelp);
		assertEquals(puzzle[1], typed(play));
		// the hint button with the right word typed ends the game
		((EditText) play.findViewById(R.id.editText)).setText(puzzle[1]);
		// With the right word typed, the hint button submits it, and Result gets the 0 points
		// left.
		click(play, R.id.playBtnHelp);
		assertEquals(0, shadowOf(play).getNextStartedActivity().getIntExtra("score", -1));
	}

	@Test
	public void wordFinalCountdownDrainsThePointsThenEndsTheGame() throws Exception {
		// Starting on 11 makes the drain visible: the finished countdown leaves 10.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("resultTotal", 11).commit();
		Start start = launch();
		click(start, R.id.btnQuick);
		Play play = next(start, Play.class);
		choosePairs(play, puzzle(play), 0);
		// Choosing the last pair starts the answer field's countdown.
		assertFalse(play.countdownTask.isCancelled());
		// get waits for the countdown's background work on the cached pool; idle then runs its
		// ending on the main looper.
		play.countdownTask.get();
		idle();
		assertEquals("10 punti", text(play, R.id.playTxtPoint));
		Intent result = shadowOf(play).getNextStartedActivity();
		assertEquals(Result.class.getName(), result.getComponent().getClassName());
		assertEquals(10, result.getIntExtra("score", -1));
	}
}
