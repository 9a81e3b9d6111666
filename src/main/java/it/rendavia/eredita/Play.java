/*
 * Runs one round of a word-guessing game. It loads an answer and ten hints from the question
 * database, decrypts them, and reveals the hints in phases while the player picks between two word
 * buttons. The listeners built from this activity drive advancePhase, checkAnswer and tick.
 * advancePhase finally hides the word buttons, shows the answer field and starts a
 * PlayProgressTask countdown. Points come from preferences or an intent extra and drop by one per
 * hundred tick calls. finishLevel saves the score for numbered levels, unlocks some achievements
 * and hands the score to Result, while the GameSettings music flag is cleared during pause.
 */
package it.rendavia.eredita;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class Play extends BaseGameActivity {
	
	/**
	 * finishLevel reads this together with answerCorrect to decide whether the round ends, and it
	 * picks the lose sound over the win sound; onCreate starts it at false.
	 */
	Boolean failed;
	/**
	 * Holds the decrypted answer, trimmed and upper-cased, so it matches the way checkAnswer
	 * normalizes the reply.
	 */
	String answer;
	/**
	 * Both flags are set true in onCreate and again at the end of every advancePhase call; nothing
	 * in this class sets them false.
	 */
	boolean canAnswer;
	boolean canContinue;
	boolean answerCorrect;
	/**
	 * loadQuestion fills the ten hints from cursor columns 2 to 11; the first two label the word
	 * buttons at start, and each later phase offers the next pair.
	 */
	private String firstHint;
	private String secondHint;
	private String thirdHint;
	private String fourthHint;
	private String fifthHint;
	private String sixthHint;
	private String seventhHint;
	private String eighthHint;
	private String ninthHint;
	private String tenthHint;
	/**
	 * Starts at 1; advancePhase increments it before switching, so its cases run for phases 2 to
	 * 6.
	 */
	int phase;
	/**
	 * This is how many leading letters of the answer are put back into the field after a wrong
	 * reply.
	 */
	int revealedCount;
	EditText answerField;
	/**
	 * Counts tick calls; it is reset to 0 each time it reaches 100.
	 */
	private int tickCounter;
	/**
	 * Comes from cursor column 12; the value "4" opens the answer field one phase early.
	 */
	private String levelType;
	/**
	 * This is the comma-separated level description from the "level" extra; empty means a random
	 * question, and field 6 holds the question number.
	 */
	private String levelData;
	Button wordButton1;
	Button wordButton2;
	/**
	 * Tells which word button (1 or 2) holds the odd-numbered hint of the current pair; that hint
	 * is the one advancePhase later copies into a phase button.
	 */
	int chosenIndex = 1;
	TextView pointsText;
	/**
	 * The player's score, which also sets the time bar maximum to ten times its starting value.
	 */
	int points;
	TimeBar timeBar;
	private Button phaseButton1;
	private Button phaseButton2;
	private Button phaseButton3;
	private Button phaseButton4;
	private Button phaseButton5;
	private ImageButton helpButton;
	private Button okButton;
	private Button mainButton;
	Animation slideOut;
	Animation slideIn;
	private LinearLayout titleLayout;
	/**
	 * onConfigurationChanged locks landscape for values 2 and 3 and portrait for any other value.
	 */
	private int layoutMode;
	private MediaPlayer wrongSound;
	private MediaPlayer winSound;
	MediaPlayer swipeSound;
	MediaPlayer clickSound;
	private MediaPlayer loseSound;
	MediaPlayer bonusSound;
	/**
	 * Records that onPause switched off the shared music flag, so that onResume switches it back
	 * on only in that case.
	 */
	private boolean musicPaused;
	private QuestionDatabase questionDatabase;
	private ArrayList usedLevels;
	private AdView adView;
	/**
	 * Stays null until phase 5 or 6 creates it, so every cancel call sits in its own try block.
	 */
	PlayProgressTask countdownTask;

	/**
	 * The listeners are built with the field initializers, before onCreate, and onCreate attaches
	 * them to their views.
	 */
	private View.OnClickListener okListener = new PlayActionListener(this);
	private View.OnClickListener helpListener = new PlayHintListener(this);
	private View.OnClickListener word1Listener = new PlayTopPanelListener(this);
	private View.OnClickListener word2Listener = new PlayBottomPanelListener(this);
	private View.OnClickListener mainListener = new PlayExitListener(this);

	/**
	 * Walks the tree depth-first, detaching background drawable callbacks and emptying each
	 * ViewGroup after its children are cleared; any exception ends the walk quietly.
	 */
	private void clearViewTree(View v) {
		try {
			if (null != v.getBackground()) {
				v.getBackground().setCallback(null);
			}

			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					clearViewTree(((ViewGroup) v).getChildAt(i));
				}
				((ViewGroup) v).removeAllViews();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Swallows SQL and IO failures, so the caller goes on even if the open failed.
	 */
	private void openDatabase() {
		try {
			questionDatabase.openToWrite();
		} catch (SQLException sqle) {

		} catch (IOException ioe) {

		}
	}

	/**
	 * The reply is trimmed and upper-cased like the answer, so "  casa " matches "CASA". On a
	 * miss, with answer "CASA" and revealedCount 2, the field is reset to "CA" and the cursor
	 * moves to its end.
	 */
	final void checkAnswer() {
		String reply = answerField.getText().toString().trim().toUpperCase();
		if (!answer.equals(reply)) {
			try {
				if (GameSettings.musicEnabled == 1) {
					wrongSound.start();
				}
			} catch (Exception e) {

			}
			answerField.setText(answer.substring(0, revealedCount));
			answerField.setSelection(answerField.getText().length());
		} else {
			answerCorrect = true;
			finishLevel();
		}
	}

	/**
	 * With the counter starting at 0, the first deduction happens on the 101st call and then on
	 * every 100th call after that; points never go below 0.
	 */
	final void tick() {
		if (tickCounter == 100) {
			tickCounter = 0;
			points -= 1;
			if (points < 0) {
				points = 0;
			}
			pointsText.setText(String.valueOf(points) + GameSettings.scoreSuffix);
		}
		tickCounter++;
	}

	private void onIdle() {
	
    }
	
	/**
	 * Each phase moves the odd hint of the previous pair into the next phase button and offers a
	 * new pair in random order. Phase 2 offers hints 3 and 4, phase 3 offers 5 and 6, phase 4
	 * offers 7 and 8, and phase 5 offers 9 and 10. Phase 6, or phase 5 for type "4", opens the
	 * answer instead.
	 */
	final void advancePhase() {
		Random r = new Random();
		// A new 0 or 1 is drawn on each call; 1 swaps which button shows the odd-numbered hint.
		int couple = r.nextInt(2);
		phase++;
		switch (phase) {
		case 2:
			phaseButton1.setText(firstHint);
			phaseButton1.setVisibility(View.VISIBLE);
			switch (couple) {
			case 0:
				chosenIndex = 1;
				wordButton1.setText(thirdHint);
				wordButton2.setText(fourthHint);
				break;
			case 1:
				chosenIndex = 2;
				wordButton1.setText(fourthHint);
				wordButton2.setText(thirdHint);
				break;
			default:
				break;
			}
			break;
		case 3:
			phaseButton2.setText(thirdHint);
			phaseButton2.setVisibility(View.VISIBLE);
			switch (couple) {
			case 0:
				chosenIndex = 1;
				wordButton1.setText(fifthHint);
				wordButton2.setText(sixthHint);
				break;
			case 1:
				chosenIndex = 2;
				wordButton1.setText(sixthHint);
				wordButton2.setText(fifthHint);
				break;
			default:
				break;
			}
			break;
		case 4:
			phaseButton3.setText(fifthHint);
			phaseButton3.setVisibility(View.VISIBLE);
			switch (couple) {
			case 0:
				chosenIndex = 1;
				wordButton1.setText(seventhHint);
				wordButton2.setText(eighthHint);
				break;
			case 1:
				chosenIndex = 2;
				wordButton1.setText(eighthHint);
				wordButton2.setText(seventhHint);
				break;
			default:
				break;
			}
			break;
		case 5:
			// Level type "4" asks for the answer already after the fourth hint
			if (levelType.equals("4")) {
				phaseButton4.setText(seventhHint);
				phaseButton4.setVisibility(View.VISIBLE);
				// Type "4" never reaches phase 6, so phase button 5 is removed from the layout
				// rather than left invisible.
				phaseButton5.setVisibility(View.GONE);
				titleLayout.setVisibility(View.GONE);
				wordButton1.setVisibility(View.GONE);
				wordButton2.setVisibility(View.GONE);
				// Shows the first letter as a start, which requires a non-empty answer.
				answerField.setText(answer.subSequence(0, 1));
				answerField.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.VISIBLE);
				helpButton.setVisibility(View.VISIBLE);
				// A fresh task is created for this phase; any failure to start it is ignored, and
				// the round still continues.
				countdownTask = new PlayProgressTask(this);
				try {
					countdownTask.execute();
				} catch (Exception e) {

				}
			} else {
				phaseButton4.setText(seventhHint);
				phaseButton4.setVisibility(View.VISIBLE);
				switch (couple) {
				case 0:
					chosenIndex = 1;
					wordButton1.setText(ninthHint);
					wordButton2.setText(tenthHint);
					break;
				case 1:
					chosenIndex = 2;
					wordButton1.setText(tenthHint);
					wordButton2.setText(ninthHint);
					break;
				default:
					break;
				}
			}
			break;
		case 6:
			phaseButton5.setText(ninthHint);
			titleLayout.setVisibility(View.GONE);
			phaseButton5.setVisibility(View.VISIBLE);
			wordButton1.setVisibility(View.GONE);
			wordButton2.setVisibility(View.GONE);
			// This is the same answer-entry setup as the type "4" branch, but it follows the ninth
			// hint.
			answerField.setText(answer.subSequence(0, 1));
			answerField.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.VISIBLE);
			helpButton.setVisibility(View.VISIBLE);
			countdownTask = new PlayProgressTask(this);
			try {
				countdownTask.execute();
			} catch (Exception e) {

			}
			break;
		default:
			break;
		}
		// Runs for every phase, including phases past 6 where the switch does nothing.
		canAnswer = true;
		canContinue = true;
	}

	/**
	 * Both branches read and decrypt the same columns: 1 is the answer, 2 to 11 are the hints and
	 * 12 is the level type. Only the way the row number is chosen differs between them.
	 */
	private void loadQuestion() {
		if (!levelData.equals("")) {
			String[] params = levelData.split(",");
			// levelData needs at least seven fields; "a,b,c,d,e,f,12" selects row 12.
			int selectedLevel = Integer.valueOf(params[6]);
			usedLevels.add(selectedLevel);
			questionDatabase = new QuestionDatabase(this);
			openDatabase();
			Cursor cursor = questionDatabase
					.readQuestionWord(selectedLevel);
			// Key used to decrypt the stored question texts
			StringBuilder key = new StringBuilder();
			key.append("2ceF3".replace("ce", "y4"));
			key.append("u5T".concat("4").concat("s4FCa4fd".charAt(3) + "d"));
			key.append(("3452x3b".charAt(2) + "A").replace("3b", "Gt4"));
			key.append("88ig8n8wA88d".replace("8", ""));
			// Both branches must build the identical key, since the same stored texts are
			// decrypted in both.
			Decryptor d = new Decryptor(key.toString());
			// Assumes the selected row exists; the result of moveToFirst is not checked.
			cursor.moveToFirst();
			answer = d.decrypt(String.valueOf(cursor.getString(1)));
			answer = answer.trim().toUpperCase();
			firstHint = d.decrypt(String.valueOf(cursor
					.getString(2)));
			secondHint = d.decrypt(String.valueOf(cursor
					.getString(3)));
			thirdHint = d.decrypt(String.valueOf(cursor
					.getString(4)));
			fourthHint = d.decrypt(String.valueOf(cursor
					.getString(5)));
			fifthHint = d.decrypt(String.valueOf(cursor
					.getString(6)));
			sixthHint = d.decrypt(String.valueOf(cursor
					.getString(7)));
			seventhHint = d.decrypt(String.valueOf(cursor
					.getString(8)));
			eighthHint = d.decrypt(String.valueOf(cursor
					.getString(9)));
			ninthHint = d.decrypt(String.valueOf(cursor
					.getString(10)));
			tenthHint = d.decrypt(String.valueOf(cursor
					.getString(11)));
			// String.valueOf turns a null column into the text "null", so equals("4") later still
			// works.
			levelType = String.valueOf(cursor.getString(12));
			cursor.close();
			// The cursor is closed before the database, once every column has been read.
			questionDatabase.close();
		} else {
			questionDatabase = new QuestionDatabase(this);
			openDatabase();
			int nQuestions = questionDatabase.numQuestionsWord();
			Random r = new Random();
			// This gives a row number from 1 to nQuestions, for example 1 to 300; nextInt throws
			// if the count is zero.
			int selectedQuestion = r.nextInt(nQuestions) + 1;
			Cursor cursor = questionDatabase
					.readQuestionWord(selectedQuestion);
			// Key used to decrypt the stored question texts
			StringBuilder key = new StringBuilder();
			key.append("2ceF3".replace("ce", "y4"));
			key.append("u5T".concat("4").concat("s4FCa4fd".charAt(3) + "d"));
			key.append(("3452x3b".charAt(2) + "A").replace("3b", "Gt4"));
			key.append("88ig8n8wA88d".replace("8", ""));
			Decryptor d = new Decryptor(key.toString());
			cursor.moveToFirst();
			answer = d.decrypt(String.valueOf(cursor.getString(1)));
			answer = answer.trim().toUpperCase();
			firstHint = d.decrypt(String.valueOf(cursor
					.getString(2)));
			secondHint = d.decrypt(String.valueOf(cursor
					.getString(3)));
			thirdHint = d.decrypt(String.valueOf(cursor
					.getString(4)));
			fourthHint = d.decrypt(String.valueOf(cursor
					.getString(5)));
			fifthHint = d.decrypt(String.valueOf(cursor
					.getString(6)));
			sixthHint = d.decrypt(String.valueOf(cursor
					.getString(7)));
			seventhHint = d.decrypt(String.valueOf(cursor
					.getString(8)));
			eighthHint = d.decrypt(String.valueOf(cursor
					.getString(9)));
			ninthHint = d.decrypt(String.valueOf(cursor
					.getString(10)));
			tenthHint = d.decrypt(String.valueOf(cursor
					.getString(11)));
			levelType = String.valueOf(cursor.getString(12));
			cursor.close();
			questionDatabase.close();
		}
	}

	/**
	 * Does nothing but call onIdle unless the answer was correct or the round failed. The score is
	 * saved only for a numbered level with points left. Any exception anywhere in this method is
	 * swallowed, which would leave the player on this screen.
	 */
	final void finishLevel() {
		try {
			if (answerCorrect || failed) {
				try {
					countdownTask.cancel(true);
				} catch (Exception e) {

				}
				try {
					if (GameSettings.musicEnabled == 1) {
						if (failed) {
							loseSound.start();
						} else {
							winSound.start();
						}
					}
				} catch (Exception e) {

				}
				// A random question (empty levelData) or a zero score skips both the save and the
				// achievements.
				if (!levelData.equals("") && points > 0) {
					SharedPreferences.Editor ed = PreferenceManager
							.getDefaultSharedPreferences(Play.this).edit();
					// For level 7 this builds the keys "level7Check" and "level7Score".
					String levelCodeCheck = "level" + GameSettings.currentLevel + "Check";
					String levelCodeScore = "level" + GameSettings.currentLevel + "Score";
					try {
						// Only levels 1, 50 and 300 unlock achievements; if the games API fails,
						// the preferences are still written.
						switch (GameSettings.currentLevel) {
						case 1:
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_un_livello));
							break;
						case 50:
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_50_livelli));
							break;
						case 300:
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_tutti_i_livelli));
							break;
						}
					} catch (Exception e) {

					}
					ed.putString(levelCodeCheck, "20");
					ed.putString(levelCodeScore,
							String.valueOf(points) + GameSettings.scoreSuffix);
					// commit writes synchronously, so the score is stored before Result starts.
					ed.commit();
					
				} 
				Intent result = new Intent(Play.this,
						Result.class);
				// Result always receives 0 for the total here; the score goes in a separate extra.
				result.putExtra("resultTotal", 0);
				result.putExtra("score", points);
				startActivity(result);
				finish();
			} else {
				onIdle();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		try {
			countdownTask.cancel(true);
		} catch (Exception e) {

		}
		Intent start = new Intent(Play.this, Start.class);
		startActivity(start);
		finish();

	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		if (layoutMode == 2 || layoutMode == 3) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		setContentView(R.layout.play);
		GameSettings.checkBackground(this);
		canAnswer = true;
		canContinue = true;
		answerCorrect = false;
		phase = 1;
		revealedCount = 1;
		tickCounter = 0;
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout l = (LinearLayout) findViewById(R.id.layoutPlay);
		l.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		musicPaused = false;
		// This overwrites the shared flag with the saved preference, defaulting to on.
		GameSettings.musicEnabled = prefs.getInt("checkMusic", 1);
		try {
			if (GameSettings.musicEnabled == 1) {
				wrongSound = MediaPlayer.create(this, R.raw.wrong);
				winSound = MediaPlayer.create(this, R.raw.win);
				swipeSound = MediaPlayer.create(this, R.raw.swipe);
				clickSound = MediaPlayer.create(this, R.raw.click);
				loseSound = MediaPlayer.create(this, R.raw.lose);
				bonusSound = MediaPlayer.create(this, R.raw.bonus);
			}
		} catch (Exception e) {

		}
		
		// Turns off automatic Games sign-in attempts for this screen.
		getGameHelper().setMaxAutoSignInAttempts(0);

		pointsText = (TextView) findViewById(R.id.playTxtPoint);

		mainButton = (Button) findViewById(R.id.playBtnMain);
		mainButton.setOnClickListener(mainListener);
		
		phaseButton1 = (Button) findViewById(R.id.btnPhase1);
		phaseButton2 = (Button) findViewById(R.id.btnPhase2);
		phaseButton3 = (Button) findViewById(R.id.btnPhase3);
		phaseButton4 = (Button) findViewById(R.id.btnPhase4);
		phaseButton5 = (Button) findViewById(R.id.btnPhase5);
		answerField = (EditText) findViewById(R.id.editText);
		titleLayout = (LinearLayout) findViewById(R.id.playTitleLayout);
		titleLayout.setVisibility(View.VISIBLE);
		phaseButton1.setVisibility(View.INVISIBLE);
		phaseButton2.setVisibility(View.INVISIBLE);
		phaseButton3.setVisibility(View.INVISIBLE);
		phaseButton4.setVisibility(View.INVISIBLE);
		phaseButton5.setVisibility(View.INVISIBLE);
		answerField.setVisibility(View.INVISIBLE);
		wordButton1 = (Button) findViewById(R.id.btnWord1);
		wordButton2 = (Button) findViewById(R.id.btnWord2);
		wordButton1.setOnClickListener(word1Listener);
		wordButton2.setOnClickListener(word2Listener);
		okButton = (Button) findViewById(R.id.btnOk);
		okButton.setVisibility(View.INVISIBLE);
		okButton.setOnClickListener(okListener);
		helpButton = (ImageButton) findViewById(R.id.playBtnHelp);
		helpButton.setVisibility(View.INVISIBLE);
		helpButton.setOnClickListener(helpListener);
		answerField.setOnFocusChangeListener(new PlayFocusListener(this));
		answerField.setOnEditorActionListener(new PlayEditorActionListener(this));
		failed = false;

		// The saved total is the default starting score; a nonzero "total" extra replaces it.
		points = prefs.getInt("resultTotal", GameSettings.defaultTotal);
		levelData = "";
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			levelData = extras.getString("level");
			int total = extras.getInt("total");
			// getInt returns 0 when the extra is absent, so a total of 0 counts as not given.
			if (total != 0) {
				points = total;
			}
		}

		pointsText.setText(String.valueOf(points) + GameSettings.scoreSuffix);
		timeBar = (TimeBar) findViewById(R.id.playProgressbar);
		// With 150 points the bar maximum becomes 1500.
		timeBar.setMax(points*10);
		timeBar.setVisibility(View.VISIBLE);

		// 5000 is only the starting capacity of the list.
		usedLevels = new ArrayList(5000);
		loadQuestion();
		wordButton1.setText(firstHint);
		wordButton2.setText(secondHint);
	}
	
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		GameSettings.releaseSounds(wrongSound, winSound, swipeSound, clickSound, loseSound, bonusSound);
		super.onDestroy();
		clearViewTree(findViewById(R.id.layoutPlay));
		System.gc();

	}

	@Override
	public void onPause() {
		if (GameSettings.musicEnabled == 1) {
			musicPaused = true;
			GameSettings.musicEnabled = 0;
		}
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (musicPaused) {
			GameSettings.musicEnabled = 1;
		}
		musicPaused = false;
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {		
	}
}
