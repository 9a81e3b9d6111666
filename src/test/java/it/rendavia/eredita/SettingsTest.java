/*
 * Robolectric tests that change the Settings screen and check that each value is saved and reaches
 * the rest of the app: the player name in the ranking, sound on the start icon, total time in the
 * time bar and difficulty in the questions drawn. Screens are always reached through a freshly
 * launched Start and its buttons, so a value held by only one activity would fail.
 */
package it.rendavia.eredita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

	/**
	 * Each call launches a new Start, so the returned Settings shows only what earlier steps
	 * stored.
	 */
	static Settings settings() {
		Start start = launch();
		click(start, R.id.imgSettings);
		return next(start, Settings.class);
	}

	static PlayPoint quizRound() {
		Start start = launch();
		click(start, R.id.btnPlay);
		return next(start, PlayPoint.class);
	}

	static int drawn(View view) {
		// An ImageButton's picture is its drawable, other buttons carry it as background;
		// Robolectric's shadow reports the resource id it was created from.
		return shadowOf(view instanceof ImageButton ? ((ImageButton) view).getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void playerNameIsKeptAndShownInTheRanking() throws Exception {
		Settings settings = settings();
		// Before anything is saved, the field holds the default name.
		assertEquals("Giocatore 1", text(settings, R.id.txtSettingPlayer));
		((EditText) settings.findViewById(R.id.txtSettingPlayer)).setText("Marta");
		click(settings, R.id.settingBack);
		next(settings, Start.class);
		assertEquals("Marta", text(settings(), R.id.txtSettingPlayer));

		// Five wrong answers end the round and hand over to Result, which ranks the saved name
		// with 0 points.
		PlayPoint playPoint = quizRound();
		for (int i = 0; i < 5; i++)
			GameTest.answer(playPoint, false);
		assertEquals("1. Marta 0 punti\n", GameTest.ranking(next(playPoint, Result.class)));

		settings = settings();
		((EditText) settings.findViewById(R.id.txtSettingPlayer)).setText("");
		// A blank name left with the system back key is not kept: the next round is ranked as
		// Giocatore 1 and the field shows the default again.
		settings.onBackPressed();
		playPoint = quizRound();
		for (int i = 0; i < 5; i++)
			GameTest.answer(playPoint, false);
		assertEquals("1. Marta 0 punti\n2. Giocatore 1 0 punti\n", GameTest.ranking(next(playPoint, Result.class)));
		assertEquals("Giocatore 1", text(settings(), R.id.txtSettingPlayer));
	}

	@Test
	public void easyAndMediumDifficultiesDrawTheirOwnQuestions() throws Exception {
		click(settings(), R.id.btnDifficult1);
		PlayPoint playPoint = quizRound();
		for (int i = 0; i < 5; i++) {
			// Column 7 of a question holds its difficulty, so every question drawn must be easy.
			assertEquals("1", GameTest.question(playPoint)[7]);
			GameTest.answer(playPoint, false);
		}
		// difficulty 2 draws its ids from 1 to the count of medium questions
		QuestionDatabase database = new QuestionDatabase(context());
		database.openToWrite();
		int[] drawable = new int[4];
		// Counts every id difficulty 2 may draw by that question's difficulty, used directly as
		// the index.
		for (int id = 1; id <= database.numQuestionsDifficult(2); id++) {
			Cursor question = database.readQuestion(id);
			question.moveToFirst();
			drawable[question.getInt(7)]++;
			question.close();
		}
		database.close();
		// Medium questions must outnumber easy ones among those ids.
		assertTrue(drawable[2] > drawable[1]);
	}

	@Test
	public void soundTimeAndDifficultyReachTheGame() throws Exception {
		Settings settings = settings();
		assertEquals(R.drawable.settings_on, drawn(settings.findViewById(R.id.btnSound)));
		click(settings, R.id.btnSound);
		assertEquals(R.drawable.settings_off, drawn(settings.findViewById(R.id.btnSound)));
		// The switch is saved, so a newly launched Start shows the disabled sound icon.
		assertEquals(R.drawable.sound_disabled, drawn(launch().findViewById(R.id.btnSoundManage)));

		assertEquals(R.drawable.button_setting_pressed, drawn(settings.findViewById(R.id.btnTimeTotal200)));
		click(settings, R.id.btnTimeTotal150);
		assertEquals(R.drawable.button_setting_pressed, drawn(settings.findViewById(R.id.btnTimeTotal150)));
		// The time buttons act as one choice: pressing 150 releases the default 200.
		assertEquals(R.drawable.button_setting, drawn(settings.findViewById(R.id.btnTimeTotal200)));
		click(settings, R.id.btnDifficult3);
		assertEquals(R.drawable.button_setting_pressed, drawn(settings.findViewById(R.id.btnDifficult3)));
		assertEquals(R.drawable.button_setting, drawn(settings.findViewById(R.id.btnDifficult2)));
		// A freshly opened Settings still marks difficulty 3, so the choice was stored.
		assertEquals(R.drawable.button_setting_pressed, drawn(settings().findViewById(R.id.btnDifficult3)));

		PlayPoint playPoint = quizRound();
		// The time bar's maximum is ten times the chosen total: 150 gives 1500.
		assertEquals(1500, playPoint.timeBar.getMax());
		for (int i = 0; i < 5; i++) {
			assertEquals("3", GameTest.question(playPoint)[7]);
			GameTest.answer(playPoint, false);
		}
	}

	@Test
	public void signInAndOutShowOneButtonEach() {
		Settings settings = settings();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btnSettingIn).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.btnSettingOut).getVisibility());
		click(settings, R.id.btnSettingIn);
		assertTrue(settings.isSignedIn());
		assertEquals(View.GONE, settings.findViewById(R.id.btnSettingIn).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btnSettingOut).getVisibility());
		click(settings, R.id.btnSettingOut);
		// Signing out leaves GameHelper.signedIn null and swaps the buttons back.
		assertNull(GameHelper.signedIn);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btnSettingIn).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.btnSettingOut).getVisibility());
	}
}
