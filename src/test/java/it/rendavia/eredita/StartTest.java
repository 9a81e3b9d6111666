/*
 * Robolectric tests of the Start menu: each button opens its screen and finishes Start, the sound
 * button switches a stored preference followed by later screens, help shows its text and can start
 * a mail to support, and the sign-in prompt signs in, closes or is turned off for good. An
 * invitation that reaches a signed-in Start opens the online game with the inviter and invitation.
 */
package it.rendavia.eredita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.example.games.basegameutils.GameHelper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class StartTest extends AppTestBase {

	@Test
	public void menuButtonsOpenTheirScreens() {
		// Parallel arrays: the button at index i must open the screen at index i.
		int[] buttons = {R.id.btnQuick, R.id.btnPlay, R.id.btnPlayInternet, R.id.btnTourney, R.id.imgResult, R.id.imgSettings};
		Class[] screens = {Play.class, PlayPoint.class, PlayInternet.class, Tourney.class, Result.class, Settings.class};
		for (int i = 0; i < buttons.length; i++) {
			// Every button finishes Start, so each one needs a freshly launched screen.
			Start start = launch();
			assertEquals(View.VISIBLE, start.findViewById(buttons[i]).getVisibility());
			click(start, buttons[i]);
			// getNextStartedActivity takes the intent off Robolectric's queue of started
			// activities.
			Intent opened = shadowOf(start).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertTrue(start.isFinishing());
			// Only the results icon passes an extra, resultTotal set to 8; every other screen
			// starts with no extras at all.
			if (buttons[i] == R.id.imgResult)
				assertEquals(8, opened.getIntExtra("resultTotal", -1));
			else
				assertNull(opened.getExtras());
		}
		assertEquals(View.VISIBLE, launch().findViewById(R.id.btnHelpMain).getVisibility());
	}

	@Test
	public void soundButtonSwitchesTheSoundAndItsIcon() {
		// ShadowMediaPlayer rejects data sources it has no info for; this registers the click
		// sound's resource URI with a 50 ms duration and no preparation delay so it can play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.click), new ShadowMediaPlayer.MediaInfo(50, 0));
		Start start = launch();
		ImageButton sound = (ImageButton) start.findViewById(R.id.btnSoundManage);
		assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());
		click(start, R.id.btnSoundManage);
		assertTrue(start.clickPlayer.isPlaying());
		// checkMusic is 0 when off and 1 when on; each read defaults to the opposite value, so a
		// missing key fails rather than passing.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(start).getInt("checkMusic", 1));
		assertEquals(0, GameSettings.musicEnabled);
		assertEquals(R.drawable.sound_disabled, shadowOf(sound.getDrawable()).getCreatedFromResId());
		// the next screens follow it, and make no sound
		Start again = launch();
		assertEquals(R.drawable.sound_disabled, shadowOf(((ImageButton) again.findViewById(R.id.btnSoundManage)).getDrawable()).getCreatedFromResId());
		click(again, R.id.btnPlay);
		PlayPoint playPoint = next(again, PlayPoint.class);
		// With sound off, a new quiz round creates no click sound.
		assertNull(playPoint.clickSound);
		click(playPoint, R.id.playBtnMain);
		again = launch();
		click(again, R.id.btnSoundManage);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(start).getInt("checkMusic", 0));
		assertEquals(R.drawable.sound, shadowOf(((ImageButton) again.findViewById(R.id.btnSoundManage)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void helpShowsItsTextAndContactWritesToSupport() {
		Start start = launch();
		click(start, R.id.btnHelpMain);
		Dialog help = ShadowDialog.getLatestDialog();
		// In the help dialog the never button is hidden.
		assertEquals(start.getString(R.string.start_help_title), ((TextView) help.findViewById(R.id.windowTxtTitle)).getText().toString());
		assertEquals(start.getString(R.string.start_help_message), ((TextView) help.findViewById(R.id.txtWindowMessage)).getText().toString());
		assertEquals(View.GONE, help.findViewById(R.id.btnWindowNever).getVisibility());
		// The cancel button acts as contact: it closes the dialog and starts a chooser that wraps
		// a mail intent addressed to GameSettings.supportEmail.
		click(help, R.id.btnWindowCancel);
		assertFalse(help.isShowing());
		Intent chooser = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Arrays.asList(GameSettings.supportEmail), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		// the close button only closes
		click(start, R.id.btnHelpMain);
		click(ShadowDialog.getLatestDialog(), R.id.btnWindowOk);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Null means the close button started nothing, since the contact intent was already taken
		// off the queue.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void signInPromptSignsInClosesOrIsNeverShownAgain() {
		launch();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// Cancel closes the prompt without signing anyone in.
		click(prompt, R.id.btnWindowCancel);
		assertFalse(prompt.isShowing());
		assertNull(GameHelper.signedIn);

		Start start = signIn("Anna");
		assertEquals("Anna", GameHelper.signedIn.displayName);
		assertTrue(start.isSignedIn());
		// Clearing Robolectric's latest dialog means the next check sees only dialogs from the
		// following launch.
		ShadowDialog.reset();
		launch();
		assertNull(ShadowDialog.getLatestDialog());

		// Clearing the static sign-in makes the prompt appear again on the next launch.
		GameHelper.signedIn = null;
		launch();
		// Never stores noSign as true, and later launches show no prompt.
		click(ShadowDialog.getLatestDialog(), R.id.btnWindowNever);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("noSign", false));
		ShadowDialog.reset();
		launch();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anInvitationOnStartOpensTheOnlineGame() {
		Start bruno = signIn("Bruno");
		// Bruno's player id is "player_" plus his name, as the Games stubs build it.
		invite(online("Anna").get(), "player_Bruno");
		Intent opened = shadowOf(bruno).getNextStartedActivity();
		assertEquals(PlayInternet.class.getName(), opened.getComponent().getClassName());
		assertEquals("Anna", opened.getStringExtra("inviteFrom"));
		assertTrue(opened.getStringExtra("invite").length() > 0);
	}
}
