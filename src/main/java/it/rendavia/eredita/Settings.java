/*
 * Screen where the player edits stored preferences: the name, sound on or off, a total time of
 * 150, 200 or 250, a difficulty of 1 to 3, and Play Games sign-in or sign-out. onCreate reads each
 * value from the default SharedPreferences and marks the matching button with the pressed
 * background. Clicks and text edits go to listener and watcher objects, each built with this
 * activity. The package-visible fields (prefs, editor, the buttons, clickPlayer, playerName) can
 * be reached from those objects in the same package. BaseGameActivity's sign-in callbacks swap the
 * sign-in and sign-out buttons, and back returns to Start.
 */
package it.rendavia.eredita;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.common.SignInButton;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Settings extends BaseGameActivity {
	private LinearLayout authButtonLayout;
	/**
	 * These listeners are built when the activity object is constructed, before onCreate has
	 * assigned prefs, editor or any view.
	 */
	private OnClickListener backListener = new SettingsBackListener(this);
	private OnClickListener soundListener = new SettingsSoundListener(this);
	EditText playerNameField;
	ImageButton soundButton;
	private TextWatcher nameWatcher = new SettingsNameWatcher(this);
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private OnClickListener timeTotal150Listener = new SettingsTotalTime150Listener(this);
	private OnClickListener timeTotal200Listener = new SettingsTotalTime200Listener(this);
	private OnClickListener timeTotal250Listener = new SettingsTotalTime250Listener(this);
	Button timeTotal150Button, timeTotal200Button, timeTotal250Button;
	String playerName;
	MediaPlayer clickPlayer;
	private OnClickListener outListener = new SettingsOutListener(this);
	private OnClickListener signInListener = new SettingsSignInListener(this);
	SignInButton signInButton;
	Button outButton;
	private OnClickListener difficult1Listener = new SettingsDifficult1Listener(this);
	private OnClickListener difficult2Listener = new SettingsDifficult2Listener(this);
	private OnClickListener difficult3Listener = new SettingsDifficult3Listener(this);
	Button difficult1Button, difficult2Button, difficult3Button;
	
	/**
	 * Walks the view tree depth first. It detaches each background drawable's callback and empties
	 * each ViewGroup only after its children are handled, so the child indices stay valid during
	 * the loop. Each call catches its own exceptions, so a failure in one subtree is dropped and
	 * the siblings are still visited. A null root does nothing.
	 */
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
	
	/**
	 * Needs prefs and playerNameField to be assigned first. An empty or never-stored "gioc1" falls
	 * back to the setting_name1 text. Because onCreate attaches nameWatcher before this runs, the
	 * setText below also fires that watcher.
	 */
	private void loadPlayerName() {
		playerName = prefs.getString("gioc1", "");
		if (playerName.equals(""))
			playerName = getResources().getString(R.string.setting_name1);
		playerNameField.setText(playerName);
	}
	
	@Override
	public void onBackPressed() {
		// Starts Start explicitly and then finishes, so Settings does not stay on the back stack.
		Intent back = new Intent(Settings.this, Start.class);
		startActivity(back);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prefs must exist before the editor, loadPlayerName and the stored-value reads further
		// down.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.settings);
		GameSettings.checkBackgroundOrientation(Settings.this);
		// Zero automatic sign-in attempts for the game helper.
		getGameHelper().setMaxAutoSignInAttempts(0);
		((Button)findViewById(R.id.settingBack)).setOnClickListener(backListener);
		editor = prefs.edit();
		try {
			// If creation fails, clickPlayer stays null, and MediaPlayer.create can also return
			// null. That value is still passed to GameSettings.releaseSounds in onDestroy.
			clickPlayer = MediaPlayer.create(Settings.this, R.raw.click);
		} catch (Exception e) {}
		authButtonLayout = (LinearLayout) findViewById(R.id.settingAuthButton);
		timeTotal150Button = (Button) findViewById(R.id.btnTimeTotal150);
		timeTotal150Button.setOnClickListener(timeTotal150Listener);
		timeTotal200Button = (Button) findViewById(R.id.btnTimeTotal200);
		timeTotal200Button.setOnClickListener(timeTotal200Listener);
		timeTotal250Button = (Button) findViewById(R.id.btnTimeTotal250);
		timeTotal250Button.setOnClickListener(timeTotal250Listener);
		difficult1Button = (Button) findViewById(R.id.btnDifficult1);
		difficult1Button.setOnClickListener(difficult1Listener);
		difficult2Button = (Button) findViewById(R.id.btnDifficult2);
		difficult2Button.setOnClickListener(difficult2Listener);
		difficult3Button = (Button) findViewById(R.id.btnDifficult3);
		difficult3Button.setOnClickListener(difficult3Listener);
		outButton = (Button) findViewById(R.id.btnSettingOut);
		outButton.setOnClickListener(outListener);
		signInButton = (SignInButton) findViewById(R.id.btnSettingIn);
		signInButton.setOnClickListener(signInListener);
		soundButton = (ImageButton) findViewById(R.id.btnSound);
		soundButton.setOnClickListener(soundListener);
		playerNameField = (EditText) findViewById(R.id.txtSettingPlayer);
		playerNameField.addTextChangedListener(nameWatcher);
		loadPlayerName();
		// Defaults to 1 (sound on) when never stored; this also updates the shared
		// GameSettings.musicEnabled.
		GameSettings.musicEnabled = prefs.getInt("checkMusic",1);
		if (GameSettings.musicEnabled == 1)
			soundButton.setImageResource(R.drawable.settings_on);
		else
			soundButton.setImageResource(R.drawable.settings_off);
		// The stored total time picks which button is highlighted. Any value other than 150 or
		// 200, including a default that is neither, highlights 250; for example, a stored 180
		// shows the 250 button as pressed.
		int totalTime = prefs.getInt("totalTime", GameSettings.defaultTotalTime);
		if (totalTime == 150) {
			timeTotal150Button.setBackgroundResource(R.drawable.button_setting_pressed);
			timeTotal200Button.setBackgroundResource(R.drawable.button_setting);
			timeTotal250Button.setBackgroundResource(R.drawable.button_setting);
		} else if (totalTime == 200) {
			timeTotal150Button.setBackgroundResource(R.drawable.button_setting);
			timeTotal200Button.setBackgroundResource(R.drawable.button_setting_pressed);
			timeTotal250Button.setBackgroundResource(R.drawable.button_setting);
		} else {
			timeTotal150Button.setBackgroundResource(R.drawable.button_setting);
			timeTotal200Button.setBackgroundResource(R.drawable.button_setting);
			timeTotal250Button.setBackgroundResource(R.drawable.button_setting_pressed);
		}
		// Difficulty defaults to 2 when it was never stored. Any value other than 1 or 2, such as
		// 0 or 4, highlights the third button.
		int difficulty = prefs.getInt("diffSetted", 2);
		if (difficulty == 1) {
			difficult1Button.setBackgroundResource(R.drawable.button_setting_pressed);
			difficult2Button.setBackgroundResource(R.drawable.button_setting);
			difficult3Button.setBackgroundResource(R.drawable.button_setting);
		} else if (difficulty == 2) {
			difficult1Button.setBackgroundResource(R.drawable.button_setting);
			difficult2Button.setBackgroundResource(R.drawable.button_setting_pressed);
			difficult3Button.setBackgroundResource(R.drawable.button_setting);
		} else {
			difficult1Button.setBackgroundResource(R.drawable.button_setting);
			difficult2Button.setBackgroundResource(R.drawable.button_setting);
			difficult3Button.setBackgroundResource(R.drawable.button_setting_pressed);
		}
		authButtonLayout.setFocusable(true);
	}
	
	@Override
	protected void onDestroy() {
		// Sound is released before super.onDestroy, and the view tree under settingTop is cleared
		// afterwards.
		GameSettings.releaseSounds(clickPlayer);
		super.onDestroy();
		clearViews(findViewById(R.id.settingTop));
		System.gc();
	}
	
	@Override
	public void onSignInFailed() {
		// A failed sign-in leaves only the sign-in button visible; success, below, shows only the
		// sign-out button.
		outButton.setVisibility(View.GONE);
		signInButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onSignInSucceeded() {
		outButton.setVisibility(View.VISIBLE);
		signInButton.setVisibility(View.GONE);
	}
}
