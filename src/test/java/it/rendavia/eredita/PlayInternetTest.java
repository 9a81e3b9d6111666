/*
 * Tests two-player online matches on PlayInternet, with each player a separate activity signed in
 * under its own account, whose moves show on the other's screen. Helpers bring players through the
 * picker, inbox and waiting-room requests and check that both land on the same puzzle. Countdown
 * tasks are queued instead of run, so time only runs out where a test runs a queued countdown
 * itself.
 */
package it.rendavia.eredita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class PlayInternetTest extends AppTestBase {
	/**
	 * Every AsyncTask started during a test lands here unrun, in start order.
	 */
	final List<Runnable> countdowns = new ArrayList<>();

	@Before
	public void countdownsWait() {
		// the match countdowns are held: time passes only where a test runs one
		ShadowPausedAsyncTask.overrideExecutor(countdowns::add);
	}

	/** Both players leave the waiting room together, as when the room fills. */
	static void passWaitingRooms(PlayInternet... players) {
		List<Intent> rooms = new ArrayList<>();
		for (PlayInternet player : players) {
			// Code 10002 is the waiting room; every player's request is taken before any result
			// goes back.
			ShadowActivity.IntentForResult room = request(player, 10002);
			assertEquals("games.WAITING_ROOM", room.intent.getAction());
			rooms.add(room.intent);
		}
		for (int i = 0; i < players.length; i++)
			shadowOf(players[i]).receiveResult(rooms.get(i), Activity.RESULT_OK, null);
		idle();
	}

	/** Both on the game screen, on the same words. */
	static String[] playing(PlayInternet one, PlayInternet other) throws Exception {
		for (PlayInternet player : new PlayInternet[] {one, other}) {
			assertEquals(View.VISIBLE, player.findViewById(R.id.playInternetGame).getVisibility());
			// The menu laid over the game is gone once a match starts.
			assertEquals(View.GONE, player.findViewById(R.id.playInternetTop).getVisibility());
		}
		String[] puzzle = GameTest.puzzle(one);
		// Both screens must show the same puzzle row.
		assertArrayEquals(puzzle, GameTest.puzzle(other));
		return puzzle;
	}

	static PlayInternet[] quickMatch(PlayInternet one, PlayInternet other) {
		click(one, R.id.playInternetBtnQuick);
		click(other, R.id.playInternetBtnQuick);
		passWaitingRooms(one, other);
		return new PlayInternet[] {one, other};
	}

	@Test
	public void quickMatchPlayedToTheEnd() throws Exception {
		PlayInternet anna = online("Anna").get();
		PlayInternet bruno = online("Bruno").get();
		quickMatch(anna, bruno);
		String[] first = playing(anna, bruno);
		CountdownTask matchCountdown = anna.countdownTask;
		// Each player starts a match on 100 points.
		assertEquals("100 punti", text(anna, R.id.txtResult1));

		// round one: a wrong pair costs 10, a right one gives 10, a check costs 10 and shows a letter
		GameTest.choosePairs(bruno, first, 1);
		GameTest.choosePairs(anna, first, 0);
		// the answer field's countdown takes the place of the match's
		assertTrue(matchCountdown.isCancelled());
		// The answer field gets a new task object of its own.
		assertNotSame(matchCountdown, anna.countdownTask);
		// Column 12 gives the pair count, 4 or 5. With 5 pairs Anna ends on 150, and Bruno, who
		// lost 10 on pair 1 and gained 10 on each of the other four, ends on 130.
		int points = 100 + 10 * (first[12].equals("4") ? 4 : 5);
		assertEquals(points + " punti", text(anna, R.id.txtResult1));
		assertEquals(points - 20 + " punti", text(bruno, R.id.txtResult1));
		click(anna, R.id.playBtnHelp);
		points -= 10;
		assertEquals(points + " punti", text(anna, R.id.txtResult1));
		// As in the single-player game, the check shows a second letter.
		assertEquals(first[1].substring(0, 2), GameTest.typed(anna));
		anna.correctSide = 2; // as when round one's last pair had the right word below
		GameTest.type(anna, first[1]);

		// the first right word starts round two on the other word, whichever side round one ended on
		String[] second = GameTest.puzzle(anna);
		// Column 0 differs, so round two uses a different row.
		assertNotEquals(first[0], second[0]);
		// The title image switches to the round-two drawable.
		assertEquals(R.drawable.btnmatch2_selector, shadowOf(((ImageButton) anna.findViewById(R.id.btnTitle)).getDrawable()).getCreatedFromResId());
		// The opponent sees the new points in txtResult2, after the player's name.
		assertEquals("Anna: " + points + " punti", text(bruno, R.id.txtResult2));
		click(anna, R.id.btnWord1);
		// The tap gains 10, so here round two's first right word is on top.
		assertEquals(points + 10 + " punti", text(anna, R.id.txtResult1));
		GameTest.choosePairs(anna, second, 0);
		// A second right word wins the match for Anna.
		GameTest.type(anna, second[1]);

		// the loser's screen opened last, on the winner's message
		Result lost = next(bruno, Result.class);
		Result won = next(anna, Result.class);
		// Score codes are from each screen's own side: 1 means this player won and 2 the other.
		// Anna's screen gets 1 and Bruno's 2, and both rank Anna first.
		assertEquals(1, won.getIntent().getIntExtra("score", -1));
		assertEquals(2, lost.getIntent().getIntExtra("score", -1));
		assertEquals("1. Anna Vincitore\n2. Bruno Sconfitto\n", GameTest.ranking(won));
		assertEquals("1. Anna Vincitore\n2. Bruno Sconfitto\n", GameTest.ranking(lost));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(anna);
		// One win leaves score, numWins and numGames at 1 each.
		assertEquals(1, prefs.getInt("score", 0));
		assertEquals(1, prefs.getInt("numWins", 0));
		assertEquals(1, prefs.getInt("numGames", 0));
		// Leaderboard scores are keyed by board id and player id joined with a slash.
		assertEquals(Long.valueOf(1), Games.Leaderboards.scores.get(anna.getString(R.string.leaderboard_multiplayer) + "/player_Anna"));
		assertTrue(Games.Achievements.unlocked.get("player_Anna").contains(anna.getString(R.string.achievement_vinci_una_partita_online)));
	}

	/**
	 * The screen-size qualifier gives the layout real dimensions, so the word button has a place
	 * to aim at.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theMenuCoversTheGameUntilAMatchStarts() {
		PlayInternet anna = online("Anna").get();
		View word = anna.findViewById(R.id.btnWord1);
		int[] at = new int[2];
		word.getLocationInWindow(at);
		// A zero height would mean no layout happened and the touch would prove nothing.
		assertTrue(word.getHeight() > 0);
		// a touch where the word button lies
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			anna.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f, 0));
		// The touch lands on the menu laid over the game, so no pair is chosen and the points stay
		// 100.
		idle();
		assertEquals("100 punti", text(anna, R.id.txtResult1));
	}

	@Test
	public void invitationWaitingWhileOnSettingsIsJoinedOnce() throws Exception {
		PlayInternet anna = online("Anna").get();
		GameHelper.signedIn = null;
		GameHelper.account = "Bruno";
		// Bruno's Start is built without the launcher intent, after a forced failed sign-in so
		// that its prompt shows.
		ActivityController<Start> start = Robolectric.buildActivity(Start.class).setup();
		click(ShadowDialog.getLatestDialog(), R.id.btnWindowOk);
		click(start.get(), R.id.imgSettings);
		Settings settings = next(start.get(), Settings.class);
		// Bruno's menu stops under Settings, so the invitation waits for him
		start.pause().stop();
		// The invitation is sent while Bruno's Start is stopped.
		invite(anna, "player_Bruno");

		// Back from Settings reopens Start, which then opens PlayInternet with the offer.
		settings.onBackPressed();
		PlayInternet bruno = next(next(settings, Start.class), PlayInternet.class);
		Dialog offer = ShadowDialog.getLatestDialog();
		click(offer, R.id.btnWindowOk);
		// Accepting brings up no second offer dialog, so the waiting invitation is taken only
		// once.
		assertSame(offer, ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, bruno.findViewById(R.id.playInternetWaitLayout).getVisibility());
		passWaitingRooms(anna, bruno);
		playing(anna, bruno);
	}

	@Test
	public void invitationAcceptedOrTakenFromTheInbox() throws Exception {
		PlayInternet bruno = online("Bruno").get();
		PlayInternet anna = online("Anna").get();
		invite(anna, "player_Bruno");
		Dialog offer = ShadowDialog.getLatestDialog();
		// The offer puts the inviter's name after the shared message text.
		assertEquals(bruno.getString(R.string.window_invite_message) + " Anna ?", ((TextView) offer.findViewById(R.id.txtWindowMessage)).getText().toString());
		click(offer, R.id.btnWindowOk);
		passWaitingRooms(anna, bruno);
		playing(anna, bruno);

		PlayInternet dario = online("Dario").get();
		PlayInternet carla = online("Carla").get();
		invite(carla, "player_Dario");
		// Declining leaves the invitation in Dario's inbox.
		click(ShadowDialog.getLatestDialog(), R.id.btnWindowCancel);
		click(dario, R.id.btnShowInvite);
		// Code 10001 is the inbox; its intent lists pending invitations under "invitations", and
		// the reply returns the chosen one under "invitation".
		ShadowActivity.IntentForResult inbox = request(dario, 10001);
		ArrayList<Invitation> invitations = inbox.intent.getParcelableArrayListExtra("invitations");
		assertEquals(1, invitations.size());
		assertEquals("Carla", invitations.get(0).getInviter().getDisplayName());
		shadowOf(dario).receiveResult(inbox.intent, Activity.RESULT_OK, new Intent().putExtra("invitation", invitations.get(0)));
		idle();
		passWaitingRooms(carla, dario);
		playing(carla, dario);
	}

	@Test
	public void anOpponentLeavingEndsTheMatch() throws Exception {
		PlayInternet anna = online("Anna").get();
		ActivityController<PlayInternet> bruno = online("Bruno");
		quickMatch(anna, bruno.get());
		playing(anna, bruno.get());
		// Bruno leaving by stopping his screen ends Anna's match.
		bruno.pause().stop();
		idle();
		Result result = next(anna, Result.class);
		// Score -2 marks a match without an outcome, shown as a single "Nessuna partita" row.
		assertEquals(-2, result.getIntent().getIntExtra("score", 0));
		assertEquals("1. Nessuna partita \n", GameTest.ranking(result));
	}

	@Test
	public void malformedWordsAreIgnoredAndTheCountdownEndsTheMatch() throws Exception {
		PlayInternet anna = online("Anna").get();
		// None of these payloads sets a puzzle, so the top word stays empty.
		for (String bad : new String[] {"7", "x|y", "99|1", "5|0", "0|5", "1|2|3"})
			anna.onRealTimeMessageReceived(new RealTimeMessage("p_0", bad.getBytes()));
		idle();
		assertEquals("", text(anna, R.id.btnWord1));
		anna.onRealTimeMessageReceived(new RealTimeMessage("p_0", "5|3".getBytes()));
		// The accepted message shows the first pair of row 4 of words.txt.
		assertEquals(rows("words.txt").get(4)[2], text(anna, R.id.btnWord1));
		// a check on a changed letter of the whole word "SOLE" shows it whole again
		GameTest.choosePairs(anna, rows("words.txt").get(4), 0);
		// The field opens on "S". Three checks show "SO", "SOL" and "SOLE", and the fourth, with
		// "SOLA" typed, brings back "SOLE".
		for (int check = 0; check < 4; check++) {
			if (check == 3)
				((TextView) anna.findViewById(R.id.editText)).setText("SOLA");
			click(anna, R.id.playBtnHelp);
		}
		assertEquals("SOLE", GameTest.typed(anna));

		// Lowering the bar's max to 3 shortens the countdown before it is run.
		anna.timeBar.setMax(3);
		// The last queued task is the answer field's countdown; it runs on its own thread and is
		// joined, and idle then runs its ending on the main looper.
		Thread countdown = new Thread(countdowns.get(countdowns.size() - 1));
		countdown.start();
		countdown.join();
		idle();
		Result result = next(anna, Result.class);
		// Running out of time without the word gives score 0 but still counts the game in
		// numGames.
		assertEquals(0, result.getIntent().getIntExtra("score", -1));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(anna).getInt("numGames", 0));
	}

	@Test
	public void helpWritesToSupportAndTheMenuButtonsGoBack() {
		Start start = launch();
		click(start, R.id.btnPlayInternet);
		PlayInternet signedOut = next(start, PlayInternet.class);
		// A signed-out player is sent straight back to Start, and the online screen finishes.
		next(signedOut, Start.class);
		assertTrue(signedOut.isFinishing());

		PlayInternet anna = online("Anna").get();
		click(anna, R.id.btnHelpMain);
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals(anna.getString(R.string.playinternet_help_message), ((TextView) help.findViewById(R.id.txtWindowMessage)).getText().toString());
		// The help dialog's cancel button opens a mail chooser addressed to supportEmail.
		click(help, R.id.btnWindowCancel);
		Intent chooser = shadowOf(anna).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(GameSettings.supportEmail, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		click(anna, R.id.playInternetBtnMain);
		next(anna, Start.class);
		PlayInternet bruno = online("Bruno").get();
		// playBtnMain on the game screen also leads back to Start, as the menu's
		// playInternetBtnMain does.
		click(bruno, R.id.playBtnMain);
		next(bruno, Start.class);
	}
}
