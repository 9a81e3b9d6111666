/*
 * Shows the end-of-game ranking in a ListView and reports single-player scores to a Games
 * leaderboard. onCreate builds the list from the resultTotal extra: 3 makes a fixed two-player
 * outcome from the score extra, 8 shows the stored score table, and any other value merges the new
 * score into the stored table and rewrites it. The merged score times 1000 is kept in pendingScore
 * and sent once sign-in succeeds. The banner ad, the click sound and view unbinding follow the
 * activity lifecycle.
 */
package it.rendavia.eredita;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Punteggio
 * 
 * @param database - database
 * @param singlePlayer - se modalità singleplayer
 * @param preferences - preferenze 
 * @param clickSound - suono click
 * @param achievementsView - view per gli achievements
 * @param pendingScore - punteggio da inviare
 * @param resultsButton - bottone per results
 * @param resetButton - bottone per il reset
 * @param adView - view per la pubblicità
 * @param interstitialAd - view per la pubblicità interstitialAd
 * @param player1Name - nome giocatore 1
 * @param score - punteggio
 * @param player2Name - nome giocatore 2
 * @param resultsList - view per il punteggio
 * @param scoreCursor - cursore del punteggio
 * @param emptyView - view per lo scoreboard vuoto
 */
public class Result extends BaseGameActivity {
		
	private AdView adView;
	/**
	 * Loaded only when resultTotal is not 8.
	 */
	InterstitialAd interstitialAd;
	QuestionDatabase database;
	/**
	 * Set in onCreate for every mode except 3, and set to true by buildMultiplayerList.
	 */
	private boolean singlePlayer;
	private SharedPreferences preferences;
	MediaPlayer clickSound;
	private TextView achievementsView;
	/**
	 * Reset to 0 in onCreate before any list is built and set only by buildMultiplayerList; 0
	 * means there is nothing to send.
	 */
	private int pendingScore;
	private Button resultsButton, resetButton;
	private String player1Name, player2Name;
	/**
	 * The score extra: in mode 3 it encodes the outcome, otherwise it is the points earned.
	 */
	private int score;
	ListView resultsList;
	private Cursor scoreCursor;
	TextView emptyView;
	Activity activity;
	final int requestCode = 5001;
	private View.OnClickListener backListener = new BackButtonListener(this);
	private View.OnClickListener resetListener = new ResetButtonListener(this);
	private View.OnClickListener achievementsListener = new AchievementsButtonListener(this);
	private View.OnClickListener resultsListener = new ResultsButtonListener(this);


	
	@Override
	public void onSignInFailed() {
		
	}
	
	/**
	 * pendingScore is not cleared here, so each later sign-in during this activity submits it
	 * again.
	 */
	@Override
	public void onSignInSucceeded() {
		// Invio del punteggio in sospeso
		if (pendingScore > 0) 
			submitSingleScore(pendingScore);
	}
	
	@Override
	protected void onDestroy() {
		// Ad and sound are released before super.onDestroy; the views are unbound afterwards.
		if (adView != null) 
			adView.destroy();
		GameSettings.releaseSounds(clickSound);
		super.onDestroy();
		unbindViews(findViewById(R.id.resultLayout));
		System.gc();
	}

	@Override
	public void onPause() {
		if (adView != null) 
			adView.pause();
		super.onPause();		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) 
			adView.resume();		
	}
	
	
	/**
	 * Always goes to Start instead of the previous screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(Result.this, Start.class));
		finish();
	}		
		
	
	/** 
	 * Costruisce la mappa per la visualizzazione del punteggio
	 * 
	 * @param score - cursore con il punteggio
	 * 
	 * @return lista del punteggio
	 */
	private ArrayList buildSinglePlayerList(Cursor score) {
		// An empty cursor gives an empty list, and the ListView then shows emptyView.
		score.moveToFirst();
		int scoreQuantity = score.getCount();
		ArrayList result = new ArrayList(scoreQuantity); 
		score.moveToFirst();
		for (int i= 0; i< scoreQuantity; i++) {
			HashMap row = new HashMap(); 
			String nameView = String.valueOf(score.getString(1));
			String scoreView = String.valueOf(score.getInt(2));
			// Rows named "0" are skipped, but the labels follow cursor position, so a skipped row
			// leaves a gap, e.g. 1. then 3.; the labels are set before sorting and are not
			// renumbered.
			if (!nameView.equals("0")) {
				row.put("id", String.valueOf(i+1) + ". ");
				row.put("player", nameView);
				row.put("score", scoreView + GameSettings.scoreSuffix);
				result.add(row);
			}
			score.moveToNext();
		}	
		Collections.sort(result, new ScoreComparator());
		return result;
	}		
		
	
	/** 
	 * Segnala il punteggio online
	 * 
	 * @param scoreSinglePlayer - punteggio da inviare
	 */
	private void submitSingleScore(int scoreSinglePlayer) {
		try {
			// Submits only in normal mode and only positive scores; any exception is swallowed.
			if (GameSettings.gameMode == "normal") {
				if (scoreSinglePlayer > 0)
					Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_singleplayer), scoreSinglePlayer);
			}
		} catch (Exception e) { }
	}
	
	
	/** 
	 * Rilascio risorse precedentemente utilizzate
	 * 
	 * @param view - view corrente
	 */
	private void unbindViews(View view) {
		try {
			// Clears each drawable callback, recurses into the children before removing them, and
			// ignores any exception.
			if (view.getBackground() != null) view.getBackground().setCallback(null);			
		    if (view instanceof ViewGroup) {
		        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
		            unbindViews(((ViewGroup) view).getChildAt(i));
		        ((ViewGroup) view).removeAllViews();
		        }
		} 	catch (Exception e) { }
	}
	
	
	/** 
	 * Costruisce la mappa per la visualizzazione del punteggio
	 * 
	 * @param score - cursore con il punteggio
	 * 
	 * @return lista del punteggio
	 */
	private ArrayList buildMultiplayerList(Cursor score) {
		// Copies every stored score, adds the current player, and sorts. It then deletes the
		// stored scores and writes the sorted list back, labelled with positions 1 to n, so each
		// call adds one row to the table. Rows named "0" are written back but left out of the
		// returned list. The database must already be open.
		score.moveToFirst();
		int scoreQuantity = score.getCount();
		ArrayList result = new ArrayList(scoreQuantity); 
		score.moveToFirst();
		for (int i= 0; i< scoreQuantity; i++) {
			HashMap row = new HashMap(); 
			String nameView = String.valueOf(score.getString(1));
			String scoreView = String.valueOf(score.getInt(2));
			row.put("id", String.valueOf(i+1) + ". ");
			row.put("player", nameView);
			row.put("score", scoreView + GameSettings.scoreSuffix);
			result.add(row);
			score.moveToNext();
		}			
		// The current player takes the gioc1 preference, or the default player name followed by 1,
		// and gets the score extra.
		HashMap row = new HashMap(); 
		String playerName = preferences.getString("gioc1", getString(R.string.play_name_player) + " 1");
		row.put("id", "1. ");
		row.put("player", playerName);
		row.put("score", String.valueOf(this.score) + GameSettings.scoreSuffix);
		result.add(row);
		// The leaderboard value is the score times 1000, e.g. 150 points become 150000.
		pendingScore = (this.score * 1000);
		Collections.sort(result, new ScoreComparator());
		database.removeScore();
		ArrayList shortResult = new ArrayList(scoreQuantity); 
		// Each row is written back with its new position as id and the score text that still
		// carries the suffix.
		for (int i=0; i<result.size(); i++) {
			HashMap row1 = (HashMap)result.get(i);
			row1.put("id", String.valueOf(i + 1) + ". ");
			database.newScore(i + 1, (String)row1.get("player"), (String)row1.get("score"));
			if (!row1.get("player").equals("0")) {
				shortResult.add(row1);
			}
		}
		singlePlayer = true;
		return shortResult;
	}			

	
	/** 
	 * Apertura database
	 */
	final void openDatabase() {  
		// Failures are printed and then ignored, so onCreate goes on reading scores either way.
		try {
			database.openToWrite();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.result);
		activity = this;
		GameSettings.checkBackgroundOrientation(this);
		// getExtras must not be null here; resultTotal 8 skips the interstitial ad.
		if (getIntent().getExtras().getInt("resultTotal") != 8) {
		    interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest1);
		    interstitialAd.setAdListener(new InterstitialListener(this));
		}
		// The click sound exists only if music is on at this moment.
		GameSettings.musicEnabled = preferences.getInt("checkMusic", 1); 
		try {
			if (GameSettings.musicEnabled == 1) {
				clickSound = MediaPlayer.create(this, R.raw.click);
			}
		} catch (Exception e) { }
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.resultLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		getGameHelper().setMaxAutoSignInAttempts(0);
		resultsButton = (Button) findViewById(R.id.btnResults);
		resultsButton.setOnClickListener(resultsListener);
		resetButton = (Button) findViewById(R.id.btnResultReset);
		resetButton.setOnClickListener(resetListener);
		achievementsView = (TextView) findViewById(R.id.btnAchievements);
		achievementsView.setOnClickListener(achievementsListener);
		resultsList = (ListView) findViewById(R.id.listviewResult);
		emptyView = (TextView)findViewById(R.id.txtResultEmpty);
		ImageButton backButton = (ImageButton)findViewById(R.id.imgBack);
		backButton.setOnClickListener(backListener);
		ArrayList listEntries = new ArrayList();	
		player1Name= getIntent().getExtras().getString("gioc1");
		player2Name = getIntent().getExtras().getString("gioc2");
		score = getIntent().getExtras().getInt("score");
		// Reset before any list is built, so only a score merged by this activity is sent.
		pendingScore = 0;
		// Mode 3: score -2 means no game, 1 means player 1 won, 2 means player 2 won, and anything
		// else is a tie; the database is neither read nor written.
		if (getIntent().getExtras().getInt("resultTotal") == 3) {
			if (player1Name == null || player1Name.equals("")) 
				player1Name = getApplicationContext().getResources().getString(R.string.setting_name1);
			if (player1Name!="" && player1Name!=null && player1Name!="null") 
				resetButton.setVisibility(View.GONE);
			if (score == -2) {
				HashMap row = new HashMap(); 
				row.put("id", "1. ");
				row.put("player", getString(R.string.result_game_no));
				row.put("score", "");
				listEntries.add(row);
			} else if (score == 1) {
				HashMap row = new HashMap(); 
				row.put("id", "1. ");
				row.put("player", player1Name);
				row.put("score", getString(R.string.result_game_winner));
				listEntries.add(row);
				HashMap row2 = new HashMap(); 
				row2.put("id", "2. ");
				row2.put("player", player2Name);
				row2.put("score", getString(R.string.result_game_loser));
				listEntries.add(row2);
			} else if (score == 2) {
				HashMap row = new HashMap(); 
				row.put("id", "1. ");
				row.put("player", player2Name);
				row.put("score", getString(R.string.result_game_winner));
				listEntries.add(row);
				HashMap row2 = new HashMap(); 
				row2.put("id", "2. ");
				row2.put("player", player1Name);
				row2.put("score", getString(R.string.result_game_loser));
				listEntries.add(row2);		
			} else {
				HashMap row = new HashMap(); 
				row.put("id", "1. ");
				row.put("player", player1Name);
				row.put("score", getString(R.string.result_game_tie));
				listEntries.add(row);
				HashMap row2 = new HashMap(); 
				row2.put("id", "2. ");
				row2.put("player", player2Name);
				row2.put("score", getString(R.string.result_game_tie));
				listEntries.add(row2);					
			}
		} else {
			// Mode 8 only shows the stored table; every other mode, including the resultTotal 0
			// that PlayPoint sends, merges the score into it.
			if (getIntent().getExtras().getInt("resultTotal") == 8) 
				singlePlayer = true;
			else 
				singlePlayer = false;
			database = new QuestionDatabase(this);
			openDatabase(); 
			scoreCursor = database.readScore();
			if (singlePlayer)
				listEntries = buildSinglePlayerList(scoreCursor);
			else
				listEntries = buildMultiplayerList(scoreCursor);
			// Closed only after the builder has read the cursor and written through the database.
			scoreCursor.close();
			database.close();
		}
		ResultsAdapter adapter = new ResultsAdapter(this, listEntries);
		// The ListView switches to emptyView whenever the adapter holds no rows.
		resultsList.setEmptyView(emptyView);
		resultsList.setAdapter(adapter);
	}
}
