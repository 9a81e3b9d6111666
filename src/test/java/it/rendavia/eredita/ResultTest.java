/*
 * Tests Result, the ranking screen. It covers the saved single-player ranking with its reset, the
 * achievements and leaderboards buttons, the score held back from a signed-out game until sign-in,
 * and the rows built from an online match's extras.
 */
package it.rendavia.eredita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ResultTest extends AppTestBase {

	/**
	 * Opens the saved ranking from Start's ranking image.
	 */
	static Result ranking() {
		Start start = launch();
		click(start, R.id.imgResult);
		return next(start, Result.class);
	}

	@Test
	public void savedRankingShowsResetsAndGoesBack() throws Exception {
		Result empty = ranking();
		assertEquals(0, empty.resultsList.getAdapter().getCount());
		// An empty list shows emptyView.
		assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

		GameTest.quickGame(2);
		GameTest.quickGame(0);
		Result result = ranking();
		// Games of 50 (the wrong pair halving 100) and 100 are listed best first.
		assertEquals("1. Giocatore 1 100 punti\n2. Giocatore 1 50 punti\n", GameTest.ranking(result));
		assertEquals(View.GONE, result.emptyView.getVisibility());

		click(result, R.id.btnResultReset);
		assertEquals(0, result.resultsList.getAdapter().getCount());
		assertEquals(View.VISIBLE, result.emptyView.getVisibility());
		Result again = ranking();
		// A reopened ranking is also empty, so the reset reaches the saved data and not just the
		// list.
		assertEquals(0, again.resultsList.getAdapter().getCount());
		click(again, R.id.imgBack);
		assertEquals(Start.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void achievementsAndLeaderboardsOpenWhenSignedIn() {
		signIn("Anna");
		Result result = ranking();
		click(result, R.id.btnAchievements);
		ShadowActivity.IntentForResult screen = shadowOf(result).getNextStartedActivityForResult();
		assertEquals("games.ACHIEVEMENTS", screen.intent.getAction());
		// Both screens are started with the activity's own requestCode.
		assertEquals(result.requestCode, screen.requestCode);
		click(result, R.id.btnResults);
		screen = shadowOf(result).getNextStartedActivityForResult();
		assertEquals("games.LEADERBOARDS", screen.intent.getAction());
		assertEquals(result.requestCode, screen.requestCode);
	}

	@Test
	public void scoreOfAGamePlayedSignedOutIsSubmittedOnSignIn() throws Exception {
		Result result = GameTest.quickGame(0);
		assertNull(GameHelper.signedIn);
		// Nothing is submitted while signed out.
		assertEquals(0, Games.Leaderboards.scores.size());
		click(result, R.id.btnAchievements);
		// Tapping achievements signs in and submits the held score times 1000, so 100 points
		// become 100000.
		assertEquals(Long.valueOf(100 * 1000), Games.Leaderboards.scores.get(result.getString(R.string.leaderboard_singleplayer) + "/player_Giocatore"));
		assertEquals("Giocatore", GameHelper.signedIn.displayName);
	}

	@Test
	public void onlineResultShowsTheRowsOfEachOutcome() {
		String[] expected = {
			"1. Nessuna partita \n",
			"1. Anna Vincitore\n2. Bruno Sconfitto\n",
			"1. Bruno Vincitore\n2. Anna Sconfitto\n",
			"1. Anna Pareggio\n2. Bruno Pareggio\n"};
		// Codes as seen from gioc1: -2 no match, 1 gioc1 won, 2 gioc2 won, 0 a draw.
		int[] codes = {-2, 1, 2, 0};
		for (int i = 0; i < codes.length; i++) {
			Intent online = new Intent(context(), Result.class).putExtra("resultTotal", 3).putExtra("gioc1", "Anna").putExtra("gioc2", "Bruno").putExtra("score", codes[i]);
			Result result = Robolectric.buildActivity(Result.class, online).setup().get();
			assertEquals(expected[i], GameTest.ranking(result));
			// Online results hide the reset button.
			assertEquals(View.GONE, result.findViewById(R.id.btnResultReset).getVisibility());
		}
		Intent noName = new Intent(context(), Result.class).putExtra("resultTotal", 3).putExtra("gioc2", "Bruno").putExtra("score", 1);
		// Without a gioc1 extra, the first row names "Giocatore 1".
		assertEquals("1. Giocatore 1 Vincitore\n2. Bruno Sconfitto\n", GameTest.ranking(Robolectric.buildActivity(Result.class, noName).setup().get()));
	}
}
