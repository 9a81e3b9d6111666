// Stand-in for the Play Games sign-in helper: no Google service is reached. The signed-in player
// lasts for the process, as on a device; a sign-in uses the device's account.
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	/** The device's account that a sign-in uses. */
	public static String account = "Giocatore";
	/** The signed-in player, null when signed out. */
	public static GoogleApiClient signedIn;

	/** Automatic sign-in is never tried by the stand-in. */
	public void setMaxAutoSignInAttempts(int max) { }
}
