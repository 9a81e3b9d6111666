/*
 * Holds game settings shared by every screen as static fields, plus small helpers. musicEnabled is
 * read by every click listener and written by the two sound toggles, which also persist it as
 * checkMusic. The helpers set the window background and the portrait lock, release MediaPlayers,
 * make sure the question database exists, and report whether a network is connected.
 */
package it.rendavia.eredita;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Impostazioni di gioco condivise
 * 
 * @param musicEnabled - 1 se i suoni sono attivi (pref checkMusic)
 * @param scoreSuffix - suffisso del punteggio
 * @param defaultTotal - punti della finale senza partita a punti
 * @param defaultTotalTime - tempo totale della partita a punti, in secondi
 * @param defaultQuestionTime - tempo per una domanda, in secondi
 * @param questionsPerGame - domande per partita
 * @param startingPoints - punti iniziali della partita online
 * @param supportEmail - indirizzo per i contatti
 * @param gameMode - modalità di gioco
 * @param currentLevel - livello del torneo in gioco
 * @param tourneyGroup - gruppo di domande del livello
 */
public class GameSettings {
	/**
	 * 1 means sounds on; listeners test for ==1, and the toggles only ever set 0 or 1.
	 */
	static int musicEnabled = 1;
	static final String scoreSuffix = " punti";
	static final int defaultTotal = 100;
	static final int defaultTotalTime = 200;
	static final int defaultQuestionTime = 15;
	static final int questionsPerGame = 5;
	static final int startingPoints = 100;
	static final String supportEmail = "assistenza@example.com";
	static String gameMode = "normal";
	static int currentLevel;
	static int tourneyGroup;

	/** 
	 * Sfondo della schermata
	 */
	static void checkBackground(Activity activity) {
		activity.getWindow().setBackgroundDrawableResource(R.color.background);
	}

	/** 
	 * Sfondo della schermata, bloccata in verticale
	 */
	static void checkBackgroundOrientation(Activity activity) {
		checkBackground(activity);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** 
	 * Rilascia i suoni della schermata; uno che sta suonando prima finisce
	 */
	static void releaseSounds(MediaPlayer... sounds) {
		// A player still playing is released from its completion callback, so its sound is not cut
		// off; a null or already released player throws, and the catch skips it so the remaining
		// players are still released.
		for (MediaPlayer sound : sounds) {
			try {
				if (sound.isPlaying()) {
					sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer player) { player.release(); }
					});
				} else
					sound.release();
			} catch (Exception e) { }
		}
	}

	/** 
	 * Crea o aggiorna il database di gioco alla prima apertura della versione installata
	 */
	static void checkUpgrade(Context context) {
		// Opening it writable runs QuestionDatabase.onCreate on first use, which builds and fills
		// the tables; any failure is swallowed and the helper is closed either way.
		QuestionDatabase database = new QuestionDatabase(context);
		try {
			database.openToWrite();
		} catch (SQLException sqle) {
		} catch (IOException e) { }
		database.close();
	}

	/** 
	 * Se c'è una connessione attiva
	 */
	static boolean checkConnection(Context context) {
		// getActiveNetworkInfo returns null when no network is active, which counts as not
		// connected.
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
