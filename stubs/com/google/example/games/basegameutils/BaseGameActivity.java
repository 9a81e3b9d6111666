// Stand-in for the Play Games base activity: on start it reports the process's sign-in state to
// onSignInSucceeded or onSignInFailed; a user-initiated sign-in signs the device's account in.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public abstract class BaseGameActivity extends Activity {
	private final GameHelper gameHelper = new GameHelper();
	private GoogleApiClient apiClient;
	private String invitationId;

	public GameHelper getGameHelper() {
		return gameHelper;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient != null;
	}

	public void beginUserInitiatedSignIn() {
		// Sign-in always succeeds here and calls onSignInSucceeded before returning, whereas the
		// real helper connects asynchronously and can fail.
		if (GameHelper.signedIn == null)
			GameHelper.signedIn = new GoogleApiClient(GameHelper.account);
		apiClient = GameHelper.signedIn;
		onSignInSucceeded();
	}

	public void signOut() {
		GameHelper.signedIn = null;
		apiClient = null;
	}

	/** The invitation that waited for this player when this activity started. */
	public String getInvitationId() {
		return invitationId;
	}

	@Override
	protected void onStart() {
		super.onStart();
		apiClient = GameHelper.signedIn;
		invitationId = Games.Invitations.pendingInvitationId(apiClient);
		if (apiClient != null)
			onSignInSucceeded();
		else
			onSignInFailed();
	}

	/** Stopping disconnects the client, so its invitation listener is dropped. */
	@Override
	protected void onStop() {
		Games.Invitations.unregister(this);
		super.onStop();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
