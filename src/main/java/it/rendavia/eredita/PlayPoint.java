/*
 * Runs one timed quiz round. onCreate reads preferences, sets up the ad banner, sounds and
 * buttons, picks the question ids, then calls nextQuestionOrEnd to show the first question.
 * showQuestion loads and decrypts each question from QuestionDatabase, places its answers on up to
 * four buttons, and a new QuestionTimer is started for it. A tap cancels that timer, adds 50
 * points for a right answer and plays an animation, while onWrongAnswer moves on at once. When the
 * ids run out or gameLost is set, the score is handed to Result or Play and the activity finishes.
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
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Modalità level di gioco
 * 
 * @param adView - banenr pubblicitario
 * @param timeBar - barra di avanzamento tempo
 * @param progressTask - progressbar
 * @param musicPaused - se musica in pausa
 * @param database - database di gioco
 * @param gameLost - se il giocatore ha perso
 * @param mainButton - bottone principale
 * @param answerButton1 - bottone 1
 * @param answerButton2 - bottone 2
 * @param answerButton3 - bottone 3
 * @param answerButton4 - bottone 4
 * @param questionView - testo della domanda
 * @param pointsView - view per il punteggio
 * @param questionIndex - indice della domanda
 * @param questionIds - lista delle domande da mostrare
 * @param correctAnswerIndex - indice della risposta esatta
 * @param score - punteggio
 * @param questionText - testo della domanda
 * @param correctAnswer - testo della risposta esatta
 * @param wrongAnswerA - testo della prima risposta sbagliata
 * @param wrongAnswerB - testo della seconda risposta sbagliata
 * @param wrongAnswerC - testo della terza risposta sbagliata
 * @param answer1Enabled - se la prima risposta è attiva
 * @param answer2Enabled - se la seconda risposta è attiva
 * @param answer3Enabled - se la terza risposta è attiva
 * @param answer4Enabled - se la quarta risposta è attiva
 * @param questionTimer - timer della domanda
 * @param difficulty - difficoltà delle domande
 * @param questionTime - tempo per risposta ad una domanda
 * @param level - level di gioco
 * @param wrongSound - suono risposta sbagliata
 * @param loseSound - suono sconfitta
 * @param correctSound - suono risposta corretta
 * @param winSound - suono vittoria
 * @param clickSound - suono click
 * @param screenOrientation - orientamento schermo
 */
public class PlayPoint extends BaseGameActivity {
	
	/**
	 * Cleared together whenever an answer is taken and set together before each new question; they
	 * are package-visible, so other classes in the package can read them.
	 */
	boolean answer1Enabled;
	boolean answer2Enabled;
	boolean answer3Enabled;
	boolean answer4Enabled;
	
	/**
	 * progressTask runs once for the whole round, while questionTimer is replaced for every
	 * question; both are cancelled when the round ends and on back press.
	 */
	TimeBar timeBar;
	ProgressTimerTask progressTask;
	CountDownTimer questionTimer;
	
	/**
	 * Boxed flag set false in onCreate; nextQuestionOrEnd reads it to choose between continuing,
	 * the losing sound and the winning sound.
	 */
	Boolean gameLost;
	/**
	 * Each listener is built with this activity and attached to its button in onCreate.
	 */
	private View.OnClickListener mainButtonListener = new MainButtonListener(this);
	private View.OnClickListener answer1Listener = new Answer1Listener(this);
	private View.OnClickListener answer2Listener = new Answer2Listener(this);
	private View.OnClickListener answer3Listener = new Answer3Listener(this);
	private View.OnClickListener answer4Listener = new Answer4Listener(this);

	private AdView adView;
	private int questionIndex;
	private QuestionDatabase database;
	/**
	 * correctAnswerIndex is the 1-based button that holds the right answer, set by showQuestion;
	 * questionTime is in seconds.
	 */
	private int correctAnswerIndex, questionTime, score, difficulty, screenOrientation;
	private String questionText, correctAnswer, wrongAnswerA, wrongAnswerB, wrongAnswerC, level;
	/**
	 * Raw list of Integer ids; questionIndex counts the questions already taken, so it is also the
	 * position of the next id to show.
	 */
	private ArrayList questionIds;
	/**
	 * Created only when music was on in onCreate and otherwise null, which is why every start call
	 * is guarded by the music flag and a catch.
	 */
	private MediaPlayer wrongSound, loseSound, correctSound, winSound;
	/**
	 * Records that onPause switched the shared music flag off, so that onResume switches it back
	 * on.
	 */
	private boolean musicPaused;
	MediaPlayer clickSound;
	private TextView questionView, pointsView;
	private Button mainButton, answerButton1, answerButton2, answerButton3, answerButton4;

	
	@Override
	public void onSignInFailed() {
		
	}
	
	@Override
	public void onSignInSucceeded() {
	}


	/**
	 * Sounds are released before super.onDestroy, and the view tree is unbound afterwards so
	 * drawable callbacks no longer point at the views of this activity.
	 */
	@Override
	protected void onDestroy() {
		if (adView != null) 
			adView.destroy();
		GameSettings.releaseSounds(wrongSound, winSound, clickSound, loseSound, correctSound);
		super.onDestroy();
		unbindViews(findViewById(R.id.layoutPlayPoint));
		System.gc();
	}


	@Override
	public void onPause() {
		if (adView != null) 
			adView.pause();
		// GameSettings.musicEnabled is static and shared, so switching it to 0 here stops every
		// guarded sound start while the activity is paused.
		if(GameSettings.musicEnabled == 1){
			musicPaused = true;
			GameSettings.musicEnabled = 0;
		} 
		super.onPause();		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Only music that onPause itself switched off is restored; a user setting of 0 stays 0.
		if (musicPaused) GameSettings.musicEnabled = 1;
		musicPaused = false;
		if (adView != null) 
			adView.resume();		
	}
	
	
	/** 
	 * Rilascio risorse precedentemente utilizzate
	 * 
	 * @param view - view corrente
	 */		
	private void unbindViews(View view) {
		// Clears each drawable callback, recurses into the children before removing them, and
		// swallows any exception so teardown never fails partway.
		try {
			if (view.getBackground() != null) 
				view.getBackground().setCallback(null);
		    if (view instanceof ViewGroup) {
		        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
		            unbindViews(((ViewGroup) view).getChildAt(i));
		        ((ViewGroup) view).removeAllViews();
		        }
		} 	catch (Exception e) { }
	}

	
	/** 
	 * Apertura database
	 */
	private void openDatabase() {
		// Both exceptions are swallowed, so callers go on using the database object whether it
		// opened or not.
		try {database.openToWrite();
		} catch (SQLException sqle) {
		} catch (IOException e) { }
	}
	
	
	/** 
	 * Aggiornamento visibilità punteggio
	 */
	final void updatePointsText() {
		// Same score format that onCreate sets: the number followed by GameSettings.scoreSuffix.
		pointsView.setText(String.valueOf(score) + GameSettings.scoreSuffix);
	}

	
	/** 
	 * Mostra la domanda e avvia il timer per la domanda
	 */
	private void startQuestionTimer() {
		// The question is shown first and the timer starts after it; the total is questionTime in
		// milliseconds with one tick per second, e.g. 10 gives 10000 ms and ten ticks.
		showQuestion();
		try {
			questionTimer = new QuestionTimer(this, questionTime * 1000, 1000L); 
			questionTimer.start();
		} catch (Exception e) { }
	}
	
	
	/** 
	 * Risposta sbagliata
	 */
	final void onWrongAnswer() {
		// Skips the current question with no animation and no points, then at once shows the next
		// question or ends the round.
		questionIndex++;
		if (GameSettings.musicEnabled==1){
			try {
				wrongSound.start();
			} catch (Exception e) { }
		}	
		answer1Enabled = false;
		answer2Enabled = false;
		answer3Enabled = false;
		answer4Enabled = false;
		nextQuestionOrEnd();
	}

	
	/** 
	 * Mostra la risposta premuta nella prima posizione
	 */
	final void onAnswer1Clicked() {		
		// The four flags are cleared before anything else, so code that checks them ignores
		// further taps while the animation runs.
		answer1Enabled = false;
		answer2Enabled = false;
		answer3Enabled = false;
		answer4Enabled = false;
		questionIndex++;		
		try {
			// The timer may be null or already finished, and any exception from cancelling it is
			// ignored.
			questionTimer.cancel();
		} catch (Exception e) { }	
		// Shake marks a wrong pick and scale a right one, and only one of them is started; this
		// method does not call nextQuestionOrEnd itself.
		Animation shake= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.answers);
		Animation scale= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.scale);
		shake.setAnimationListener(new WrongAnimationListener(this));
		scale.setAnimationListener(new WrongScaleListener(this));

		// A right pick adds 50 points, e.g. three right answers give 150; the points text is not
		// refreshed here.
		if (correctAnswerIndex == 1){
			try {
				if (GameSettings.musicEnabled==1) {
					correctSound.start();
				}
			} catch (Exception e) { }				
			answerButton1.startAnimation(scale);
			score += 50;
		}
		else{									
			try {
				if (GameSettings.musicEnabled==1) {
					wrongSound.start();
				}
			} catch (Exception e) { }	
			answerButton1.startAnimation(shake);
		}			
	}
	

	/** 
	 * Mostra la risposta premuta nella seconda posizione
	 */
	final void onAnswer2Clicked() {		
		// Same steps as onAnswer1Clicked, for the second button and with its own animation
		// listener classes.
		answer1Enabled = false;
		answer2Enabled = false;
		answer3Enabled = false;
		answer4Enabled = false;
		questionIndex++;
		try {
			questionTimer.cancel();	
		} catch (Exception e) { }	
		Animation shake= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.answers);
		Animation scale= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.scale);
		shake.setAnimationListener(new CorrectAnimationListener(this));
		scale.setAnimationListener(new CorrectScaleListener(this));
		if (correctAnswerIndex == 2){
			try {
				if (GameSettings.musicEnabled==1) {
					correctSound.start();
				}
			} catch (Exception e) { }				
			answerButton2.startAnimation(scale);
			score += 50;
		}
		else{			
			try {
				if (GameSettings.musicEnabled==1) {
					wrongSound.start();
				}
			} catch (Exception e) { }	
			answerButton2.startAnimation(shake);
		}	
	}

	
	/** 
	 * Mostra la risposta premuta nella terza posizione
	 */
	final void onAnswer3Clicked() {				
		// Same steps as onAnswer1Clicked, for the third button and with its own animation listener
		// classes.
		answer1Enabled = false;
		answer2Enabled = false;
		answer3Enabled = false;
		answer4Enabled = false;
		questionIndex++;
		try {
			questionTimer.cancel();	
		} catch (Exception e) { }	
		Animation shake= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.answers);
		Animation scale= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.scale);
		shake.setAnimationListener(new Answer3AnimationListener(this));
		scale.setAnimationListener(new Answer3ScaleListener(this));

		if (correctAnswerIndex == 3){
			try {
				if (GameSettings.musicEnabled==1) {
					correctSound.start();
				}
			} catch (Exception e) { }				
			answerButton3.startAnimation(scale);
			score += 50;
		}
		else{
			try {
				if (GameSettings.musicEnabled==1) {
					wrongSound.start();
				}
			} catch (Exception e) { }	
			answerButton3.startAnimation(shake);
		}	
	}

	
	/** 
	 * Mostra la risposta premuta nella quarta posizione
	 */
	final void onAnswer4Clicked() {		
		// Same steps as onAnswer1Clicked, for the fourth button and with its own animation
		// listener classes.
		answer1Enabled = false;
		answer2Enabled = false;
		answer3Enabled = false;
		answer4Enabled = false;
		questionIndex++;
		try {
			questionTimer.cancel();	
		} catch (Exception e) { }	
		Animation shake= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.answers);
		Animation scale= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.scale);
		shake.setAnimationListener(new Answer4AnimationListener(this));
		scale.setAnimationListener(new Answer4ScaleListener(this));
		if (correctAnswerIndex == 4){
			try {
				if (GameSettings.musicEnabled==1) {
					correctSound.start();
				}
			} catch (Exception e) { }				
			answerButton4.startAnimation(scale);
			score += 50;
		}
		else{			
			try {
				if (GameSettings.musicEnabled==1) {
					wrongSound.start();
				}
			} catch (Exception e) { }	
			answerButton4.startAnimation(shake);
		}	
	}

	
	/** 
	 * Caricamento delle domande
	 */
	private void loadQuestionIds() {
		int levelOneQuestions = 0;
		// Se level è settato vuol dire che sono in modalità level e carico le domande di quel level
		if (!level.equals("")) {
			// The level extra must hold at least six comma-separated integers; only the first six
			// are used, in the order given.
			String[] separated = level.split(",");
			for( int i=0; i<=5; i++) 
				questionIds.add(Integer.valueOf(separated[i]));
		// Altrimenti scelgo le domande random
		} else {
			database = new QuestionDatabase(this);
			openDatabase(); 
			// Con difficoltà 3 gli id partono dopo le domande del livello 1
			levelOneQuestions = database.numQuestionsLevel(1);
			// Draws questionsPerGame distinct ids in 1..difficultyQuestions. At difficulty 3 each
			// id is shifted by the level-one count, e.g. 200 level-one and 150 difficulty-3
			// questions give ids 201..350. nextInt needs a positive count, and the retry loop ends
			// only while unused ids remain.
			for( int i=1; i<=GameSettings.questionsPerGame; i++) {
				int questionId;
				Random randomGenerator = new Random();
				int difficultyQuestions = database.numQuestionsDifficult(difficulty);
				questionId = randomGenerator.nextInt(difficultyQuestions) + 1;
				if (difficulty == 3) 
					questionId = questionId + levelOneQuestions;
				// contains compares boxed Integers by value, so a repeated id is drawn again.
				while (questionIds.contains(questionId)) {
					questionId = randomGenerator.nextInt(difficultyQuestions) + 1;
					if (difficulty == 3) 
						questionId = questionId + levelOneQuestions;
				}
				questionIds.add(questionId);
			}
			database.close();
		}
	}
	

	/** 
	 * Caricamento e visualizzazione della domanda corrente
	 */
	private void showQuestion() {
		// A new database object is opened and then closed for every question shown.
		database = new QuestionDatabase(this);
		openDatabase(); 
		Random randomGenerator = new Random();
		// Cast from the raw list; questionIndex must be below questionIds.size().
		int questionId = (Integer) questionIds.get(questionIndex);
		Cursor question = database.readQuestion(questionId);
		// Builds the key for Decryptor from literal fragments; every text column read below is
		// decrypted with it.
		String key = "2ceF3".replace("ce", "y4");
		key = key + "u5T".concat("4").concat(String.valueOf("s4FCa4fd".charAt(3)) + "d");
		key = key + (String.valueOf("3452x3b".charAt(2)) + "A").replace("3b", "Gt4");
		key = key + "88ig8n8wA88d".replace("8", "");
		Decryptor decryptor = new Decryptor(key);
		// Column layout: 1 is the question, 3 the right answer, 2, 4 and 5 the wrong answers, and
		// 9 the number of answers as text.
		question.moveToFirst();
		this.questionText = String.valueOf(question.getString(1));
		this.questionText = decryptor.decrypt(questionText);
		this.wrongAnswerA = String.valueOf(question.getString(2));
		this.wrongAnswerA = decryptor.decrypt(wrongAnswerA);
		this.correctAnswer = String.valueOf(question.getString(3));
		this.correctAnswer = decryptor.decrypt(correctAnswer);
		this.wrongAnswerB = String.valueOf(question.getString(4));
		this.wrongAnswerB = decryptor.decrypt(wrongAnswerB);
		this.wrongAnswerC = String.valueOf(question.getString(5));
		this.wrongAnswerC = decryptor.decrypt(wrongAnswerC);
		String answersQuantity = question.getString(9);	
		// Cursor and database are closed once the values are copied into fields, so no connection
		// stays open while the question is on screen.
		question.close();
		database.close();
		Animation animation= AnimationUtils.loadAnimation(PlayPoint.this, R.anim.newquestion);
		questionView.setText(String.valueOf(questionText));		
		questionView.startAnimation(animation);
		// A count of "2" uses only buttons 1 and 2 and hides 3 and 4; any other value fills all
		// four buttons.
		if (answersQuantity.equals("2")) {    				
			switch (randomGenerator.nextInt(2)) {
				case 0:
					answerButton1.setText(String.valueOf(correctAnswer));
					answerButton2.setText(String.valueOf(wrongAnswerA));
					correctAnswerIndex = 1;
					break;
				case 1:
					answerButton1.setText(String.valueOf(wrongAnswerA));
					answerButton2.setText(String.valueOf(correctAnswer));
					correctAnswerIndex = 2;
					break;
			}
			answerButton3.setVisibility(View.INVISIBLE);
			answerButton4.setVisibility(View.INVISIBLE);

		} else {
			// Picks one of four fixed layouts, not a full shuffle, and correctAnswerIndex records
			// which button got the right answer, e.g. case 2 puts it on button 3.
			switch (randomGenerator.nextInt(4)) {
				case 0:
					answerButton1.setText(String.valueOf(correctAnswer));
					answerButton2.setText(String.valueOf(wrongAnswerA));
					answerButton3.setText(String.valueOf(wrongAnswerB));
					answerButton4.setText(String.valueOf(wrongAnswerC));
					correctAnswerIndex = 1;
					break;
				case 1:
					answerButton1.setText(String.valueOf(wrongAnswerA));
					answerButton2.setText(String.valueOf(correctAnswer));
					answerButton3.setText(String.valueOf(wrongAnswerC));
					answerButton4.setText(String.valueOf(wrongAnswerB));
					correctAnswerIndex = 2;
					break;
				case 2:
					answerButton1.setText(String.valueOf(wrongAnswerC));
					answerButton2.setText(String.valueOf(wrongAnswerB));
					answerButton3.setText(String.valueOf(correctAnswer));
					answerButton4.setText(String.valueOf(wrongAnswerA));
					correctAnswerIndex = 3;
					break;
				case 3:
					answerButton1.setText(String.valueOf(wrongAnswerC));
					answerButton2.setText(String.valueOf(wrongAnswerA));
					answerButton3.setText(String.valueOf(wrongAnswerB));
					answerButton4.setText(String.valueOf(correctAnswer));
					correctAnswerIndex = 4;
					break;
			}
			// Made visible again because a previous two-answer question may have hidden them.
			answerButton3.setVisibility(View.VISIBLE);
			answerButton4.setVisibility(View.VISIBLE);
		}
	}

	
	/** 
	 * Prossima domanda o fine gioco
	 */
	final void nextQuestionOrEnd() {
		// Any exception in here, including one thrown while loading a question, is swallowed and
		// leaves the screen as it is.
		try {
			// Same as questionIndex < questionsPerGame: with six questions, indexes 0 to 5 are
			// played and index 6 ends the round.
			if ((questionIndex <= GameSettings.questionsPerGame - 1) && !gameLost) {
				answer1Enabled = true;
				answer2Enabled = true;
				answer3Enabled = true;
				answer4Enabled = true;
				startQuestionTimer(); 
			} else {
				// Ending path: both timers are cancelled and the win or lose sound is played, then
				// the next screen is opened.
				try {
					questionTimer.cancel();
				} catch (Exception e) { }	
				try {
					progressTask.cancel(true);
				} catch (Exception e) { }
				try {
					if (GameSettings.musicEnabled==1) {	
						if (gameLost)
							loseSound.start();
						else 
							winSound.start();
					}
				} catch (Exception e) { }
				// A zero score goes to Result with resultTotal 0; any other score goes to Play
				// together with the level and the total.
				if (score == 0) {
					Intent intent = new Intent(PlayPoint.this, Result.class);	
					intent.putExtra("resultTotal", 0);
					intent.putExtra("score", score);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(PlayPoint.this, Play.class);	
					intent.putExtra("level", level);
					intent.putExtra("total", score);
					startActivity(intent);
					finish();
				}	
			}
		} catch (Exception e) { }
	}
			
	
	/**
	 * Both timers are cancelled before leaving for Start.
	 */
	@Override
	public void onBackPressed() {
		try {
			progressTask.cancel(true);
		} catch (Exception e) { }
		try {
			questionTimer.cancel();
		} catch (Exception e) { }
		startActivity(new Intent(PlayPoint.this, Start.class));
		finish();
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Values 2 and 3 lock landscape, and every other value locks portrait.
		if (screenOrientation == 2 || screenOrientation == 3) 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else 
			 setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ); 	
	}
		
	
	/**
	 * Order matters here: the music flag is read before the sounds are created, the views are
	 * bound before the score text and listeners are set, and the ids are loaded before
	 * nextQuestionOrEnd shows the first question at index 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.playpoint);		
		GameSettings.checkBackground(this);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutPlayPoint);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		questionIndex = 0;
		answer1Enabled = true;
		answer2Enabled = true;
		answer3Enabled = true;
		answer4Enabled = true;
		musicPaused = false;
		// Sounds are created only if music is on at this moment; switching music on later does not
		// create them.
		GameSettings.musicEnabled = pref.getInt("checkMusic", 1); 
		try {
			if (GameSettings.musicEnabled==1) {
				wrongSound = MediaPlayer.create(this, R.raw.wrong);
				winSound = MediaPlayer.create(this, R.raw.winpoint);
				clickSound = MediaPlayer.create(this, R.raw.click);
				loseSound = MediaPlayer.create(this, R.raw.lose);
				correctSound = MediaPlayer.create(this, R.raw.correct);
			}
		} catch (Exception e) { }	
		// Turns off automatic sign-in attempts on this screen.
		getGameHelper().setMaxAutoSignInAttempts(0);
		questionView = (TextView) findViewById(R.id.playQuestionText);
		pointsView = (TextView) findViewById(R.id.playTxtPoint);
		mainButton = (Button) findViewById(R.id.playBtnMain);
		mainButton.setOnClickListener(mainButtonListener);
		answerButton1 = (Button) findViewById(R.id.playBtnAnswer1);
		answerButton2 = (Button) findViewById(R.id.playBtnAnswer2);
		answerButton3 = (Button) findViewById(R.id.playBtnAnswer3);
		answerButton4 = (Button) findViewById(R.id.playBtnAnswer4);
		gameLost = false;
		score = 0;
		questionTime = pref.getInt("timeForQuestions", GameSettings.defaultQuestionTime);
		pointsView.setText(String.valueOf(score) + GameSettings.scoreSuffix);
		difficulty = pref.getInt("diffSetted", 2);
		// An empty level makes loadQuestionIds pick random questions; the level extra replaces it
		// whenever the intent has extras.
		level= "";
		Bundle extras =  getIntent().getExtras();
		if (extras != null) 
			level = extras.getString("level");
		timeBar = (TimeBar) findViewById(R.id.playProgressbar);
		// The TimeBar maximum is ten times the totalTime preference, e.g. 60 gives 600.
		timeBar.setMax(pref.getInt("totalTime", GameSettings.defaultTotalTime) * 10);
		timeBar.setVisibility(View.VISIBLE);
		progressTask = new ProgressTimerTask(this);
		try {
			progressTask.execute();
		} catch (Exception e) { }
		answerButton1.setOnClickListener(answer1Listener);
		answerButton2.setOnClickListener(answer2Listener);
		answerButton3.setOnClickListener(answer3Listener);
		answerButton4.setOnClickListener(answer4Listener);
		// 5000 is only the starting capacity of the list.
		questionIds = new ArrayList(5000);
		loadQuestionIds();	
		nextQuestionOrEnd();
	}	
}
