// Stand-in for the Play Games base activity: on start it reports the process's sign-in state to
// onSignInSucceeded or onSignInFailed; a user-initiated sign-in signs the device's account in.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public abstract class BaseGameActivity extends Activity {
	private final GameHelper gameHelper = new GameHelper();
	private GoogleApiClient apiClient;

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
		if (GameHelper.signedIn == null)
			GameHelper.signedIn = new GoogleApiClient(GameHelper.account);
		apiClient = GameHelper.signedIn;
		onSignInSucceeded();
	}

	public void signOut() {
		GameHelper.signedIn = null;
		apiClient = null;
	}

	/** An invitation to this player that no listener has taken yet. */
	public String getInvitationId() {
		return Games.Invitations.pendingInvitationId(apiClient);
	}

	@Override
	protected void onStart() {
		super.onStart();
		apiClient = GameHelper.signedIn;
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
