/*
 * Main menu: it adds a banner ad, slides the mode buttons in from both sides, wires each button to
 * its listener and shows the stored sound state. Play Games sign-in drives the rest. On success it
 * registers for invitations and, if the helper holds a pending invitation id, jumps straight to
 * PlayInternet. On failure it may offer a sign-in dialog built by window. An invitation received
 * while signed in also opens PlayInternet at once and finishes this screen. The ad view is paused,
 * resumed and destroyed along with the activity lifecycle.
 */
package it.rendavia.eredita;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Start extends BaseGameActivity implements OnInvitationReceivedListener {
	/**
	 * Set the first time the sign-in dialog is shown, so later failures in the same activity
	 * instance do not show it again.
	 */
	boolean authDialogShown;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private ImageButton settingsButton, resultButton, helpButton;
	private Button internetButton, playButton, tourneyButton, quickButton;
	ImageButton soundButton;
	private AdView adView;
	MediaPlayer clickPlayer;
	/**
	 * The last invitation id received; onInvitationRemoved clears it when that same invitation is
	 * withdrawn.
	 */
	private String invitationId = null;
	private OnClickListener playListener = new StartPlayListener(this);
	private OnClickListener quickListener = new StartQuickListener(this);
	private OnClickListener resultListener = new StartResultListener(this);
	private OnClickListener helpListener = new StartHelpListener(this);
	private OnClickListener settingsListener = new StartSettingsListener(this);
	private OnClickListener soundListener = new StartSoundListener(this);
	private OnClickListener tourneyListener = new StartTourneyListener(this);
	private OnClickListener internetListener = new StartInternetListener(this);
	
	/**
	 * Depth-first teardown: backgrounds lose their callbacks, and each ViewGroup is emptied after
	 * its children. Every call swallows its own exceptions, so a null root does nothing.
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
	 * Passes the id as the "invite" extra and finishes, so PlayInternet replaces the menu.
	 */
	void openInternetGame(String inviteId) {
		Intent internet = new Intent(Start.this, PlayInternet.class);
		internet.putExtra("invite", inviteId);
		startActivity(internet);
		finish();
	}
	
	/**
	 * Returns false when the package name starts with "com.google.example." or when any listed
	 * string resource (only app_id here) equals "ReplaceMe", ignoring case. Otherwise it returns
	 * true.
	 */
	boolean isAdConfigured() {
		if (getPackageName().startsWith("com.google.example.")) {
			return false;
		}
		for (int iAd : new int[] {R.string.app_id}) {
			if (getString(iAd).equalsIgnoreCase("ReplaceMe")) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Back only finishes the menu; no other screen is started.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.start);
		GameSettings.checkUpgrade(Start.this);
		GameSettings.checkBackgroundOrientation(Start.this);
		// The banner is created in code and appended as the last child of startScreen, then a
		// single request is loaded.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		((LinearLayout) findViewById(R.id.startScreen)).addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Zero automatic sign-in attempts for the game helper.
		getGameHelper().setMaxAutoSignInAttempts(0);
		editor = prefs.edit();
		// Each time the menu is created, the shared game mode is reset to "normal".
		GameSettings.gameMode = "normal";
		// The two Animation objects are shared and alternate across the buttons. Quick, internet,
		// settings and sound slide in from the left; play, tourney, result and help slide in from
		// the right.
		Animation animFromLeft = AnimationUtils.loadAnimation(this, R.anim.fromleft);
		Animation animFromRight = AnimationUtils.loadAnimation(this, R.anim.fromright);
		quickButton = (Button) findViewById(R.id.btnQuick);
		quickButton.setOnClickListener(quickListener);
		quickButton.startAnimation(animFromLeft);
		playButton = (Button) findViewById(R.id.btnPlay);
		playButton.setOnClickListener(playListener);
		playButton.startAnimation(animFromRight);
		internetButton = (Button) findViewById(R.id.btnPlayInternet);
		internetButton.setOnClickListener(internetListener);
		internetButton.startAnimation(animFromLeft);
		tourneyButton = (Button) findViewById(R.id.btnTourney);
		tourneyButton.setOnClickListener(tourneyListener);
		tourneyButton.startAnimation(animFromRight);
		resultButton = (ImageButton) findViewById(R.id.imgResult);
		resultButton.setOnClickListener(resultListener);
		resultButton.startAnimation(animFromRight);
		settingsButton = (ImageButton) findViewById(R.id.imgSettings);
		settingsButton.setOnClickListener(settingsListener);
		settingsButton.startAnimation(animFromLeft);
		helpButton = (ImageButton) findViewById(R.id.btnHelpMain);
		helpButton.setOnClickListener(helpListener);
		helpButton.startAnimation(animFromRight);
		soundButton = (ImageButton) findViewById(R.id.btnSoundManage);
		soundButton.setOnClickListener(soundListener);
		soundButton.startAnimation(animFromLeft);
		// Defaults to 1 (sound on) when never stored and also sets the shared
		// GameSettings.musicEnabled. The button icon follows that value.
		GameSettings.musicEnabled = prefs.getInt("checkMusic",1);
		if (GameSettings.musicEnabled == 1)
			soundButton.setImageResource(R.drawable.sound);
		else
			soundButton.setImageResource(R.drawable.sound_disabled);
		try {
			// A failure leaves clickPlayer null, and onDestroy still passes it to releaseSounds.
			clickPlayer = MediaPlayer.create(Start.this, R.raw.click);
		} catch (Exception e) {}
	}
	
	@Override
	protected void onDestroy() {
		// The ad is destroyed first, then the sound, then super.onDestroy runs, and the menu's
		// view tree is cleared last.
		if (adView != null) {
			adView.destroy();
		}
		GameSettings.releaseSounds(clickPlayer);
		super.onDestroy();
		clearViews(findViewById(R.id.startScreen));
		System.gc();
	}
	
	@Override
	public void onInvitationReceived(Invitation invitation) {
		// The id is kept, then handed to PlayInternet together with the inviter's display name,
		// and this screen finishes.
		invitationId = invitation.getInvitationId();
		Intent internet = new Intent(Start.this, PlayInternet.class);
		internet.putExtra("invite", invitationId);
		internet.putExtra("inviteFrom", invitation.getInviter().getDisplayName());
		startActivity(internet);
		finish();
	}
	
	@Override
	public void onInvitationRemoved(String invitationId) {
		// Checks for null first, since no invitation may have arrived. The stored id is cleared
		// only when the removed id matches it.
		if (this.invitationId != null && this.invitationId.equals(invitationId)) {
			this.invitationId = null;
		}
	}
	
	@Override
	public void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume.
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
	
	@Override
	public void onSignInFailed() {
		// The dialog needs all three conditions: a connection, no stored "noSign" flag (default
		// false) and no earlier showing in this instance. dialogType 1 gives the ok, no and never
		// buttons, and editor is handed on to the never listener.
		if (GameSettings.checkConnection(Start.this) && !prefs.getBoolean("noSign", false) && !authDialogShown) {
			authDialogShown = true;
			window(Start.this, editor, getString(R.string.start_auth), getString(R.string.start_auth_message), getString(R.string.start_auth_button), getString(R.string.start_auth_no), getString(R.string.start_auth_never), 1);
		}
	}
	
	@Override
	public void onSignInSucceeded() {
		// Registration happens only here, once sign-in has succeeded and the API client is
		// connected.
		Games.Invitations.registerInvitationListener(getApiClient(), this);
		// getInvitationId returns the helper's pending invitation, if any; when one is present the
		// game opens directly.
		if (getInvitationId() != null) {
			openInternetGame(getInvitationId());
		}
	}
	
	/**
	 * The prefsEditor parameter is handed to the never listener. dialogType 1 shows all three
	 * buttons and 10 hides "never"; other values keep the layout's defaults.
	 */
	public void window(final Context origin, final SharedPreferences.Editor prefsEditor, String title, String message, String ok, String no, String never, final int dialogType) {
		Button ok2, no2, never2;
		final Dialog messageWindow = new Dialog(origin);
		messageWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Cancelable, so the back key dismisses the dialog without any button listener running.
		messageWindow.setCancelable(true);
		messageWindow.setContentView(R.layout.window);
		TextView windowTitle = (TextView) messageWindow.findViewById(R.id.windowTxtTitle);
		windowTitle.setText(title);
		TextView windowMessage = (TextView) messageWindow.findViewById(R.id.txtWindowMessage);
		// The message scrolls inside the dialog and is left-aligned.
		windowMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		windowMessage.setGravity(Gravity.LEFT);
		windowMessage.setText(message);
		ok2 = (Button) messageWindow.findViewById(R.id.btnWindowOk);
		ok2.setText(ok);
		// Each button listener gets this activity and the dialog. Ok and cancel also get
		// dialogType; never gets the editor instead.
		ok2.setOnClickListener(new StartWindowOkListener(this, dialogType, messageWindow));
		no2 = (Button) messageWindow.findViewById(R.id.btnWindowCancel);
		no2.setText(no);
		no2.setOnClickListener(new StartWindowCancelListener(this, messageWindow, dialogType));
		never2 = (Button) messageWindow.findViewById(R.id.btnWindowNever);
		never2.setText(never);
		never2.setOnClickListener(new StartWindowNeverListener(this, prefsEditor, messageWindow));
		// Visibility is set after all three buttons are wired, so a hidden button still carries
		// its listener.
		if (dialogType == 1) {
			ok2.setVisibility(View.VISIBLE);
			no2.setVisibility(View.VISIBLE);
			never2.setVisibility(View.VISIBLE);
		} else if (dialogType == 10) {
			ok2.setVisibility(View.VISIBLE);
			no2.setVisibility(View.VISIBLE);
			never2.setVisibility(View.GONE);
		}
		messageWindow.show();
	}
}
