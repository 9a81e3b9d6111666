/*
 * Base for the app's Robolectric tests. Every test starts from cleared sign-in and games state,
 * and the helpers drive real screens: they click views, drain the main looper after each step and
 * follow the intents each screen starts. Each screen is built from the intent the previous one
 * fired. Helpers that read the started-activity queue consume what they read, so later helpers see
 * only what remains.
 */
package it.rendavia.eredita;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app from its launcher under Robolectric and steps through it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
abstract class AppTestBase {

	/**
	 * The static fields of GameHelper and Games keep sign-in and games state from one test to the
	 * next, so each test clears them. A null signedIn means signed out, and account is the name a
	 * later sign-in takes.
	 */
	@Before
	public void freshDevice() {
		GameHelper.signedIn = null;
		GameHelper.account = "Giocatore";
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.scores.clear();
		// each countdown on a thread of its own, so that a task left running by one screen does
		// not hold back the next one
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs every task already posted to the main looper without moving the clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the main looper's clock forward and runs the tasks that fall due, so timed screens can
	 * be stepped through.
	 */
	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The launcher activity, started as the launcher starts it. */
	static Start launch() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		// Fails unless the manifest's launcher activity is Start.
		assertEquals(Start.class.getName(), launch.getComponent().getClassName());
		// setup takes the activity through create, start and resume, as a real launch does.
		Start start = Robolectric.buildActivity(Start.class, launch).setup().get();
		idle();
		return start;
	}

	/** Signs the device's account in through the prompt that Start shows on a failed sign-in. */
	static Start signIn(String account) {
		// Leaving signedIn null makes Start's sign-in fail, so Start shows its prompt; the OK
		// button there is action 1, which signs in as account.
		GameHelper.signedIn = null;
		GameHelper.account = account;
		Start start = launch();
		click(ShadowDialog.getLatestDialog(), R.id.btnWindowOk);
		return start;
	}

	/** A signed-in player's online screen, opened from Start. */
	static ActivityController<PlayInternet> online(String account) {
		Start start = signIn(account);
		click(start, R.id.btnPlayInternet);
		// The online screen is built from the intent Start just fired, so it keeps that intent's
		// extras.
		ActivityController<PlayInternet> online = Robolectric.buildActivity(PlayInternet.class, shadowOf(start).getNextStartedActivity()).setup();
		idle();
		return online;
	}

	/** The screen started last for the given request code. */
	static ShadowActivity.IntentForResult request(Activity activity, int requestCode) {
		// Intents with other request codes are taken off the queue and dropped, so a second call
		// for the same code only finds later requests.
		for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
			if (started.requestCode == requestCode)
				return started;
		}
		throw new AssertionError("nothing started for " + requestCode);
	}

	/** Invites a player through the opponent picker screen, answered as the player would. */
	static void invite(PlayInternet from, String playerId) {
		click(from, R.id.btnInvitePlayer);
		ArrayList<String> players = new ArrayList<>();
		players.add(playerId);
		// Request code 10000 is the picker, and its reply carries the chosen ids in the "players"
		// list.
		shadowOf(from).receiveResult(request(from, 10000).intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", players));
		idle();
	}

	static void click(Activity activity, int id) {
		// Each click drains the looper, so work the click posts has run before the caller checks
		// the screen.
		activity.findViewById(id).performClick();
		idle();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The app screen started last (Google's screens passed over), checked and brought up. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Intents without a component, such as action-only screens, are skipped; an empty queue
		// gives null, and the loop then fails with a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		while (intent.getComponent() == null)
			intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** The rows of a shipped data file, split into their columns. */
	static List<String[]> rows(String file) throws Exception {
		List<String[]> rows = new ArrayList<>();
		// Each line is one row, with its columns separated by tabs.
		BufferedReader reader = new BufferedReader(new InputStreamReader(context().getAssets().open(file), "UTF-8"));
		for (String line; (line = reader.readLine()) != null; )
			rows.add(line.split("\t"));
		return rows;
	}
}
