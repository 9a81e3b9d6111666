// Stand-in for Google's API client: a player signed in to the local Games stand-in.
package com.google.android.gms.common.api;

public final class GoogleApiClient {
	public final String playerId;
	public final String displayName;

	public GoogleApiClient(String displayName) {
		// Player ids here follow from the display name, so equal names are one player; Google's
		// client has no such fields.
		this.playerId = "player_" + displayName;
		this.displayName = displayName;
	}
}
