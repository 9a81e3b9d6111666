/*
 * Tournament level list. onCreate builds a 300-entry grid from stored check and score values and
 * marks each level open or locked from the previous level's check. It then scrolls to the last
 * open level and shows a banner ad. loadTourneyLevels shuffles the level numbers and ids of the
 * group in GameSettings.tourneyGroup, and generateSelection stores a comma-separated pick from
 * them under "level<group>". window builds the message dialog with reset-confirm, dismiss and
 * don't-show-again listeners.
 */
package it.rendavia.eredita;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class Tourney extends Activity {
	private GridView levelGrid;
	ArrayList levelList;
	/**
	 * Number of grid entries that buildLevels creates.
	 */
	int levelCount = 300;
	/**
	 * Group g covers level numbers 37*(g-1)+1 to 37*g, so group 2 is 38 to 74.
	 */
	private int levelsPerGroup = 37;
	/**
	 * Group g covers ids 9*(g-1)+1 to 9*g, so group 2 is 10 to 18.
	 */
	int idsPerGroup = 9;
	private int scrollPosition;
	private ArrayList usedIndices, levelNumbers, levelIds;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String currentLevel;
	private AdView adView;
	MediaPlayer clickPlayer;
	private OnItemClickListener levelClickListener = new TourneyLevelClickListener(this);
	private OnClickListener pauseListener = new TourneyExitListener(this);
	private OnClickListener resetListener = new TourneyRebootListener(this);
	
	/**
	 * previousCheck is the check value of the previous level; the first call gets 100. levelLock is
	 * "0" when previousCheck > 18, else "1", and scrollPosition ends at the last "0" entry. A
	 * non-numeric stored check throws NumberFormatException. The default score is string
	 * concatenation, not addition.
	 */
	private int addLevelEntry(int previousCheck, String title, String id, String check, String score, int position) {
		// One row per level, with keys Level, levelId, levelLock and levelScore, appended to
		// levelList in level order.
		HashMap levelEntry = new HashMap();
		levelEntry.put("Level", title);
		levelEntry.put("levelId", id);
		if (previousCheck > 18) {
			levelEntry.put("levelLock", "0");
			scrollPosition = position;
		} else
			levelEntry.put("levelLock", "1");
		// The return value becomes previousCheck for the next level. For example, a stored "25"
		// for level 3 opens level 4, while "18" or a missing value locks it.
		int checkValue = Integer.valueOf(prefs.getString(check, "0"));
		levelEntry.put("levelScore", String.valueOf(prefs.getString(score, "0" + GameSettings.scoreSuffix)));
		levelList.add(levelEntry);
		return checkValue;
	}
	
	// Picks six distinct level numbers plus one id and stores them under the given key
	private String generateSelection(String level) {
		// Indices are drawn, not values. The first try for each pick is in 1..len, a retry is in
		// 0..len, and usedIndices holds the indices already taken. With 37 shuffled numbers, len
		// is 36.
		int len = levelNumbers.size() - 1;
		Random r = new Random();
		String selection = "";
		for (int i = 0; i <= 5; i++) {
			int r_index = r.nextInt(len) + 1;
			while (usedIndices.contains(r_index)) {
				r_index = r.nextInt(len + 1);
			}
			usedIndices.add(r_index);
			// Values are joined with commas, so the six picks give a string such as
			// "12,3,30,7,21,1".
			selection = selection.equals("") ? String.valueOf(levelNumbers.get(r_index)) : selection + "," + String.valueOf(levelNumbers.get(r_index));
		}
		len = levelIds.size() - 1;
		r = new Random();
		// One id is taken at an index in 1..len of the shuffled id list and appended as the
		// seventh item.
		int r_index = r.nextInt(len) + 1;
		selection = selection.equals("") ? String.valueOf(levelIds.get(r_index)) : selection + "," + String.valueOf(levelIds.get(r_index));
		// commit writes synchronously before the selection is returned.
		editor.putString(level, selection);
		editor.commit();
		return selection;
	}
	
	private void buildLevels() {
		// Starting at 100 always opens level 1, because 100 is above 18.
		int previousCheck = 100;
		scrollPosition = 0;
		String levelTitle, levelId;
		// Titles are the play_level text plus the number. The keys are "level<n>Check" and
		// "level<n>Score", and the grid position is n-1.
		for (int l = 1; l <= levelCount; l++) {
			levelTitle = getResources().getString(R.string.play_level) + " " + l;
			levelId = String.valueOf(l);
			previousCheck = addLevelEntry(previousCheck, levelTitle, levelId, "level" + l + "Check", "level" + l + "Score", l - 1);
		}
	}
	
	private void clearViews(View v) {
		try {
			if (v.getBackground() != null) {
				v.getBackground().setCallback(null);
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					clearViews(((ViewGroup) v).getChildAt(i));
				}
				((ViewGroup) v).removeAllViews();
			}
		} catch (Exception e) {}
	}
	
	final void loadTourneyLevels() {
		// The lists are rebuilt on each call, so usedIndices starts empty for the new selection.
		levelNumbers = new ArrayList(4000);
		usedIndices = new ArrayList(4000);
		levelIds = new ArrayList(4000);
		int group = GameSettings.tourneyGroup;
		// Group 1 gives level numbers 1 to 37 and ids 1 to 9.
		int first = (levelsPerGroup * (group - 1)) + 1;
		int last = levelsPerGroup * group;
		for (int level = first; level <= last; level++) {
			levelNumbers.add(level);
		}
		Collections.shuffle(levelNumbers);
		first = (idsPerGroup * (group - 1)) + 1;
		last = idsPerGroup * group;
		for (int level = first; level <= last; level++) {
			levelIds.add(level);
		}
		Collections.shuffle(levelIds);
		currentLevel = generateSelection("level" + group);
	}
	
	@Override
	public void onBackPressed() {
		// Starts Start explicitly and finishes this screen.
		Intent back = new Intent(Tourney.this, Start.class);
        startActivity(back);
        finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// prefs and editor are set before buildLevels, which reads them through addLevelEntry.
		editor = prefs.edit();
		setContentView(R.layout.tourney);
		GameSettings.checkBackgroundOrientation(Tourney.this);
		// The click sound is created only when music is enabled; otherwise clickPlayer stays null
		// and is still passed to releaseSounds.
		GameSettings.musicEnabled = prefs.getInt("checkMusic",1);
		try {
			if (GameSettings.musicEnabled == 1)
				clickPlayer = MediaPlayer.create(Tourney.this, R.raw.click);
		} catch (Exception e) {}
		adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adView.setAdSize(AdSize.SMART_BANNER);
	    ((LinearLayout) findViewById(R.id.tourneyLayout)).addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		levelGrid = (GridView) findViewById(R.id.listviewTourney);
		// The lists start empty and currentLevel starts blank; loadTourneyLevels replaces them
		// when a selection is made.
		usedIndices = new ArrayList(5000);
		levelNumbers = new ArrayList(5000);
		levelIds = new ArrayList(5000);
		currentLevel = "";
		((ImageButton) findViewById(R.id.imgPause)).setOnClickListener(pauseListener);
		((ImageButton) findViewById(R.id.imgTourneyReset)).setOnClickListener(resetListener);
		// levelList must exist before buildLevels fills it; the adapter then receives the filled
		// list.
		levelList = new ArrayList();
		buildLevels();
		TourneyAdapter adapter = new TourneyAdapter(this, levelList);
		levelGrid.setAdapter(adapter);
		levelGrid.setOnItemClickListener(levelClickListener);
		// buildLevels set scrollPosition to the grid position of the last open level.
		levelGrid.setSelection(scrollPosition);
	}
	
	@Override
	protected void onDestroy() {
		// The ad is destroyed, then the sound is released, then super.onDestroy runs, and the view
		// tree is cleared last.
		if (adView != null) {
			adView.destroy();
		}
		GameSettings.releaseSounds(clickPlayer);
		super.onDestroy();
		clearViews(findViewById(R.id.tourneyLayout));
		System.gc();
	}
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	
	public void window(Context origin, String title, String message, String ok, String no, String never, final int dialogType) {
		Button ok2, no2, never2;
		final Dialog messageWindow = new Dialog(origin);
		messageWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageWindow.setCancelable(true);
		messageWindow.setContentView(R.layout.window);
		TextView windowTitle = (TextView) messageWindow.findViewById(R.id.windowTxtTitle);
		windowTitle.setText(title);
		TextView windowMessage = (TextView) messageWindow.findViewById(R.id.txtWindowMessage);
		windowMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		windowMessage.setText(message);
		ok2 = (Button) messageWindow.findViewById(R.id.btnWindowOk);
		ok2.setText(ok);
		// Ok always goes to TourneyRebootConfirmListener with dialogType; cancel goes to
		// DialogDismissListener.
		ok2.setOnClickListener(new TourneyRebootConfirmListener(this, dialogType, messageWindow));
		no2 = (Button) messageWindow.findViewById(R.id.btnWindowCancel);
		no2.setText(no);
		no2.setOnClickListener(new DialogDismissListener(this, messageWindow));
		// Types 3 and 6 hide cancel. Only type 1 shows the never button; every other type hides
		// it.
		if (dialogType == 3 || dialogType == 6)
			no2.setVisibility(View.GONE);
		else
			no2.setVisibility(View.VISIBLE);
		if (dialogType == 1) {
			never2 = (Button) messageWindow.findViewById(R.id.btnWindowNever);
			never2.setVisibility(View.VISIBLE);
			never2.setText(never);
			never2.setOnClickListener(new DontShowAgainListener(this, dialogType, messageWindow));
		} else
			((Button) messageWindow.findViewById(R.id.btnWindowNever)).setVisibility(View.GONE);
		messageWindow.show();
	}
}
