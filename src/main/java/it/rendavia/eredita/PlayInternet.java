/*
 * Runs a two-player online word game over the real-time multiplayer API of the games client. A
 * room comes from a quick match, from the player picker (request 10000), or from an accepted
 * invitation (request 10001, the "invite" extra, or the sign-in invitation). Once the waiting room
 * (request 10002) returns OK, the participant whose id sorts lowest picks two question ids, sends
 * them as "first|second", and starts; the other side starts when that message arrives. During
 * play, advancePhase reveals word pairs, checkAnswer tests typed guesses, and broadcastState sends
 * scores. Once an end flag is set, finishGame updates stored counters and opens Result.
 */
package it.rendavia.eredita;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PlayInternet extends BaseGameActivity implements 
	OnInvitationReceivedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener {
	/**
	 * Header image; resetRound switches its drawable for the second round, and the answer-entry
	 * phase hides it.
	 */
	private ImageButton titleButton;
	private Button okButton;
	EditText answerEditText;
	private Button playButton;
	TextView scoreTextView;
	private TextView opponentScoreTextView;
	/**
	 * Countdown for the current phase; it is cancelled and replaced whenever answer entry begins,
	 * and cancelled when the game ends or back is pressed.
	 */
	CountdownTask countdownTask;
	private QuestionDatabase questionDatabase;
	private MediaPlayer wrongSound;
	private MediaPlayer winSound;
	MediaPlayer clickSound;
	MediaPlayer swipeSound;
	private MediaPlayer loseSound;
	MediaPlayer bonusSound;
    private int orientation;
	/**
	 * Own score, set from GameSettings.startingPoints in onCreate, lowered by tickTimer and sent
	 * by broadcastState.
	 */
	int points;
	/**
	 * Boxed flag set in onCreate, so finishGame can test it before any peer leaves.
	 */
	Boolean opponentLeft;
	private AdView adView;
	private boolean musicPaused;
	Animation animationIn;
	Animation animationOut;
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	private Button quickMatchButton;
	private Button invitePlayerButton;
	private Button showInviteButton;
	/**
	 * Number of leading answer letters put back into the edit box after a wrong guess.
	 */
	int revealCount;
	int initialRound;
	boolean roundReady;
	boolean roundActive;
	boolean playerWon;
	private int tickCounter;
	TimeBar timeBar;
	/**
	 * False during the first question and true after the first correct answer; checkAnswer uses it
	 * to decide between moving to the second question and winning.
	 */
	boolean roundStarted;
	/**
	 * Database row that loadWords reads; set by loadQuestion on the host, by a received
	 * "first|second" message on the other side, and from decoyIndex by resetRound.
	 */
	private int questionId;
	/**
	 * Second question id, shared with the peer in the same message so both sides play the same
	 * second question.
	 */
	private int decoyIndex;
	int roundLimit;
	/**
	 * Raw text of the row's column 12; the value "4" makes advancePhase go to answer entry one
	 * phase earlier.
	 */
	private String wordType;
	Dialog infoDialog;
	boolean gameFinished;
	private String ownName;
	private String opponentName;
	boolean lost;
	private boolean opponentWon;
	boolean gameStarting;
	private boolean gameEnded;
	/**
	 * Reveal step from 1 to 6; resetRound and onCreate put it back to 1 and advancePhase raises
	 * it.
	 */
	private int phase;
	/**
	 * Decrypted, trimmed and upper-cased answer, so checkAnswer can compare it with input
	 * normalised the same way.
	 */
	String answer;
	private String wordOne;
	private String wordTwo;
	private String wordThree;
	private String wordFour;
	private String wordFive;
	private String wordSix;
	private String wordSeven;
	private String wordEight;
	private String wordNine;
	private String wordTen;
	Button wordButtonOne;
	Button wordButtonTwo;
	private Button phaseOneButton;
	private Button phaseTwoButton;
	private Button phaseThreeButton;
	private Button phaseFourButton;
	private Button phaseFiveButton;
	private ImageButton helpButton;
	private ImageButton mainButton;
	private ImageButton helpMainButton;
	/**
	 * Pending invitation id; onInvitationRemoved compares against it to close the invite dialog.
	 */
	String invitationId = null;
	/**
	 * Non-null only while connected to a room; broadcastState and refreshScores send or draw
	 * nothing while it is null.
	 */
	private String roomId = null;
	private String myParticipantId = null;
	/**
	 * Raw list of Participant objects, replaced from each non-null Room passed to
	 * updateParticipants or onConnectedToRoom.
	 */
	private ArrayList participants = null;
	/**
	 * Latest score received from each peer, keyed by participant id; cleared by resetState.
	 */
	private Map peerScores = new HashMap();
	/**
	 * Which word button (1 or 2) holds the expected word in the current phase.
	 */
	int correctSide = 1;
	private View.OnClickListener actionListener = new PlayInternetActionListener(this);
	private View.OnClickListener checkListener = new PlayInternetCheckListener(this);
	private View.OnClickListener topPanelListener = new PlayInternetTopPanelListener(this);
	private View.OnClickListener bottomPanelListener = new PlayInternetBottomPanelListener(this);
	private View.OnClickListener playClickListener = new PlayClickListener(this);
	private View.OnClickListener mainClickListener = new MainClickListener(this);
	private View.OnClickListener quickMatchClickListener = new QuickMatchClickListener(this);
	private View.OnClickListener invitePlayerClickListener = new InvitePlayerClickListener(this);
	private View.OnClickListener showInviteClickListener = new ShowInviteClickListener(this);
	private View.OnClickListener helpListener = new PlayInternetHelpListener(this);

	/**
	 * Handles the player picker result: a cancel returns to the game layout, otherwise a room is
	 * created with the chosen invitees and, only when the picker asked for any, auto-match slots.
	 * Room creation is reported later through onRoomCreated.
	 */
	private void onPlayersSelected(int response, Intent data) {
		if(response != Activity.RESULT_OK) { 
			setWaitingVisible(false);
			return;
		} else {
			final ArrayList<String> invitees = data.getStringArrayListExtra("players");
			final int minPlayers = data.getIntExtra("min_automatch_players", 0);
			final int maxPlayers = data.getIntExtra("max_automatch_players", 0);
			Bundle autoMatchCriteria = null;
			// Auto-match criteria are added only when a minimum or maximum above zero came back,
			// so a pure invite room has none.
			if(minPlayers > 0 || maxPlayers > 0) {
				autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minPlayers, maxPlayers, 0);
			}
			final RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
			roomConfigBuilder.addPlayersToInvite(invitees);
			roomConfigBuilder.setMessageReceivedListener(this);
			roomConfigBuilder.setRoomStatusUpdateListener(this);
			if(autoMatchCriteria != null) {
				roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			}
			setWaitingVisible(true);
			// Per-match state is cleared before the create call so callbacks for the new room
			// start from empty scores and names.
			resetState();
			Games.RealTimeMultiplayer.create(getApiClient(), roomConfigBuilder.build());
		}
	}
	
	/**
	 * Walks the view tree depth first, detaching each background's callback, then empties every
	 * group. Children are visited before removeAllViews, since after removal the child count is
	 * zero and the loop would see nothing. Any exception stops the walk silently.
	 */
	private void recycleView(View view) {
		try {
			if(view.getBackground()!= null)
				view.getBackground().setCallback(null);
			if(view instanceof ViewGroup){
				for(int i=0;i<((ViewGroup)view).getChildCount();i++)
					recycleView(((ViewGroup)view).getChildAt(i));
				((ViewGroup)view).removeAllViews();
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Handles the invitation inbox result: a cancel returns to the game layout, otherwise the
	 * chosen invitation is accepted through joinInvitedRoom.
	 */
	private void onInvitationResult(int response, Intent data) {
	    if(response != Activity.RESULT_OK) { 
	    	setWaitingVisible(false); 
	    	return;
	    }
	    Invitation invitation = data.getExtras().getParcelable("invitation");
	    joinInvitedRoom(invitation.getInvitationId());
	}
	
	// "L" marks the end of the game, "C" a running score update
	final void broadcastState(boolean finishing) {
		// With points at 37, a finishing call sends "L37" and a running update sends "C37".
		String prefix = finishing ? "L" : "C";
		String score = String.valueOf(points);
		String message = prefix + score;
		if(roomId != null) {
			// Only joined participants other than this device receive the message.
			for(final Object elem : participants) {
				Participant participant = (Participant)elem;
				if(!participant.getParticipantId().equals(myParticipantId) && participant.getStatus() == Participant.STATUS_JOINED) {
					if(finishing) {
						// The end message goes reliably so the peer surely sees it; running
						// updates use the unreliable channel and may be dropped.
						Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, message.getBytes(), roomId, participant.getParticipantId());
					} else {
						Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), message.getBytes(), roomId, participant.getParticipantId());
					}
				}
			}
		}
	}

	/**
	 * Starts the second question after the first correct answer: it uses decoyIndex as the
	 * question row, returns every reveal flag and widget to phase 1, loads and shows the first two
	 * words, and sends the current score. The closing finishGame call acts only if an end flag is
	 * already set.
	 */
	final void resetRound() {
		titleButton.setImageResource(R.drawable.btnmatch2_selector);
		titleButton.setVisibility(View.VISIBLE);
		roundReady = true;
		roundActive = true;
		playerWon = false;
		roundStarted = true;
		phase = 1;
		revealCount = 1;
		musicPaused = false;
		// Both sides received the same decoyIndex, so they move to the same second question.
		questionId = decoyIndex;
		correctSide = 1;
		wordButtonOne.setVisibility(View.VISIBLE);
		wordButtonTwo.setVisibility(View.VISIBLE);
	    phaseOneButton.setVisibility(View.INVISIBLE);
	    phaseTwoButton.setVisibility(View.INVISIBLE);
	    phaseThreeButton.setVisibility(View.INVISIBLE);
	    phaseFourButton.setVisibility(View.INVISIBLE);
	    phaseFiveButton.setVisibility(View.INVISIBLE);
	    answerEditText.setVisibility(View.INVISIBLE);
	    okButton.setVisibility(View.INVISIBLE);
	    helpButton.setVisibility(View.INVISIBLE);
		loadWords();
        wordButtonOne.setText(wordOne);
        wordButtonTwo.setText(wordTwo);
		broadcastState(false);
		finishGame();
	}

	/**
	 * Clears per-match state before a room is created or joined; opponentLeft and playerWon are
	 * not touched here.
	 */
	private void resetState() {
		peerScores.clear();
		ownName = "";
		opponentName = "";
		lost = false;
		opponentWon = false;
		gameStarting = false;
		gameEnded = false;
	}
	
	/**
	 * Auto-match with exactly one other player (minimum 1, maximum 1) and no exclusive role mask;
	 * room creation is reported through onRoomCreated.
	 */
	final void startQuickMatch() {
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);
		final RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setMessageReceivedListener(this);
		roomConfigBuilder.setRoomStatusUpdateListener(this);
		roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		setWaitingVisible(true);
		resetState();
		Games.RealTimeMultiplayer.create(getApiClient(), roomConfigBuilder.build());
	}

	/**
	 * Starts play on either side once questionId is known: it loads that row, swaps the lobby
	 * panel for the game panel and starts the countdown. Setting gameStarting keeps
	 * onDisconnectedFromRoom from switching the layout back.
	 */
	private void startGame() {
		loadWords();
        wordButtonOne.setText(wordOne);
        wordButtonTwo.setText(wordTwo);
		gameStarting = true;
		gameFinished = false;
		setWaitingVisible(false);
		LinearLayout topLayout = (LinearLayout)findViewById(R.id.playInternetTop);
		topLayout.setVisibility(View.GONE);
		LinearLayout gameLayout = (LinearLayout)findViewById(R.id.playInternetGame);
		gameLayout.setVisibility(View.VISIBLE);
		countdownTask = new CountdownTask(this);
		// Any exception from starting the countdown is swallowed, so the game panel shows even if
		// the timer did not start.
		try {countdownTask.execute();} catch (Exception e) {}
		broadcastState(false);
		finishGame();
	}
	
	/**
	 * Decides the host. It also refreshes names and, if any listed participant is not joined,
	 * calls onOpponentLeft. It returns true when no participant id sorts before this device's id
	 * by String.compareTo. Example: with ids "p_1" and "p_2", "p_1" gets true and "p_2" gets
	 * false. Its own id compares as 0 and never makes it false.
	 */
	private boolean isLowestIdPlayer() {
		updateParticipantNames();
		// Starts from two players and drops one for each participant whose status is not joined;
		// any result other than 2 counts as a departure.
		int connectedPlayers = 2;
		for(final Object elem : participants) {
			Participant participant = (Participant)elem;
			if(participant.getStatus() != Participant.STATUS_JOINED) {
				--connectedPlayers;
			}
		}
		if(connectedPlayers != 2) {
			onOpponentLeft();
		}
		for(final Object elem : participants) {
			Participant participant = (Participant)elem;
			if(participant.getParticipantId().compareTo(myParticipantId) < 0) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Host only: picks the question id and decoyIndex from 1..count, and keeps redrawing until
	 * the two differ. With 20 questions, both are in 1..20. nextInt throws if the count is 0.
	 */
	private void loadQuestion() {
		questionDatabase = new QuestionDatabase(this);
		openDatabase();
		final Random generator = new Random();
		final int count = questionDatabase.numQuestionsWord();
		questionId = generator.nextInt(count) + 1;
		decoyIndex = generator.nextInt(count) + 1;
		while(questionId == decoyIndex)
			decoyIndex = generator.nextInt(count) + 1;
		// Column 1 holds the answer, columns 2 to 11 the ten words, and column 12 the type.
		Cursor questionCursor = questionDatabase.readQuestionWord(questionId);
		// Built at runtime by the same expression as in loadWords; both must stay identical or the
		// two methods decrypt the same row differently.
		final String decryptKey = "2ceF3".replace("ce", "y4") + "u5T".concat("4".concat("s4FCa4fd".charAt(3) + "d")) + "3452x3b".charAt(2) + "A".replace("3b", "Gt4") + "88ig8n8wA88d".replace("8", "");
		Decryptor decryptor = new Decryptor(decryptKey);
		questionCursor.moveToFirst();
		answer = decryptor.decrypt(String.valueOf(questionCursor.getString(1)));
		answer = answer.trim().toUpperCase();
		wordOne = decryptor.decrypt(String.valueOf(questionCursor.getString(2)));
		wordTwo = decryptor.decrypt(String.valueOf(questionCursor.getString(3)));
		wordThree = decryptor.decrypt(String.valueOf(questionCursor.getString(4)));
		wordFour = decryptor.decrypt(String.valueOf(questionCursor.getString(5)));
		wordFive = decryptor.decrypt(String.valueOf(questionCursor.getString(6)));
		wordSix = decryptor.decrypt(String.valueOf(questionCursor.getString(7)));
		wordSeven = decryptor.decrypt(String.valueOf(questionCursor.getString(8)));
		wordEight = decryptor.decrypt(String.valueOf(questionCursor.getString(9)));
		wordNine = decryptor.decrypt(String.valueOf(questionCursor.getString(10)));
		wordTen = decryptor.decrypt(String.valueOf(questionCursor.getString(11)));
		wordType = String.valueOf(questionCursor.getString(12));
		questionCursor.close();
		questionDatabase.close();
	}

	/**
	 * Every 100 calls the score drops by one and never below zero. The counter starts at 0, so the
	 * first call only raises it to 1; from then on every hundredth call finds it at 100, resets
	 * it, takes a point, and raises it to 1 again. With points at 0 the drop gives -1, which is
	 * clamped back to 0.
	 */
	final void tickTimer() {
		if(tickCounter == 100) {
			tickCounter = 0;
			--points;
			if(points < 0) {
				points = 0;
			}
			scoreTextView.setText(String.valueOf(points) + GameSettings.scoreSuffix);
		}
		++tickCounter;
	}

	/**
	 * Ends the match once playerWon, opponentLeft, opponentWon or lost is set; otherwise it does
	 * nothing, which is why many paths call it freely. It plays a sound, updates stored games,
	 * wins and score, submits the leaderboard score, unlocks achievements, opens Result and closes
	 * this activity. Any exception ends the method quietly.
	 */
	final void finishGame() {
		try {
			// A local win first marks the game finished and clears the other end flags, then sends
			// "L" so the peer ends too.
			if(playerWon) {
				gameEnded = true;
				opponentLeft = false;
				gameFinished = true;
				opponentWon = false;
				lost = false;
				broadcastState(true);
			}
			if(playerWon || opponentLeft || opponentWon || lost) {
				// The waiting panel hides the board while Result is being opened.
				setWaitingVisible(true);
				try {countdownTask.cancel(true);} catch (Exception e) {}
				try {
					if(GameSettings.musicEnabled == 1) {
						// When the game did not finish, for example the opponent left mid-match,
						// the win sound plays.
						if(gameFinished) {
							if(opponentWon || lost) {
								loseSound.start();
							} else {
								winSound.start();
							}
						} else {
							winSound.start();
						}
					}
				} catch (Exception e) {}
				Intent intResult = new Intent(PlayInternet.this, Result.class);
				// Result receives the two display names and a "score" code: 2 when the opponent
				// won, 0 when lost, 1 for a win, -2 when the match ended before it finished.
				intResult.putExtra("resultTotal", 3);
				if(gameFinished) {
					if(opponentWon) {
						intResult.putExtra("gioc1", ownName);
						intResult.putExtra("gioc2", opponentName);
						intResult.putExtra("score", 2);
					} else {
				        // Games are counted only when the match finished and the opponent did not
				        // win; the 500-games check sits inside the 50-games check.
				        int numGames = prefs.getInt("numGames", 0);
				        numGames++;
				        prefsEditor.putInt("numGames", numGames);
				        prefsEditor.commit();
				        if(numGames >= 50) {
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_50_partite));
							if(numGames >= 500) {
								Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_500_partite));
							}
				        }
						intResult.putExtra("gioc1", ownName);
						intResult.putExtra("gioc2", opponentName);
						if(lost) {
							intResult.putExtra("score", 0);
						} else {
							if(opponentLeft) {
								// A win adds one to the stored score, which is also submitted to
								// the leaderboard, and one to the stored win count.
								int userScore = prefs.getInt("score", 0);
								userScore++;
								prefsEditor.putInt("score", userScore);
								prefsEditor.commit();
								Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), userScore);
								int numWins = prefs.getInt("numWins", 0);
								numWins++;
								prefsEditor.putInt("numWins", numWins);
								prefsEditor.commit();
								// The win achievement checks are nested: 60 wins is tested only
								// after 1 win, and 120 and 500 only after 60.
								if(numWins >= 1) {
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
									if(numWins >= 60) {
										Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
										if(numWins >= 120) {
											Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
										}
										if(numWins >= 500) {
											Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_500_partite_online));
										}
									}
								}
								intResult.putExtra("score", 1);
							} else {
								if(playerWon) {
									int userScore = prefs.getInt("score", 0);
									userScore++;
									prefsEditor.putInt("score", userScore);
									prefsEditor.commit();
									Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), userScore);
									int numWins = prefs.getInt("numWins", 0);
									numWins++;
									prefsEditor.putInt("numWins", numWins);
									prefsEditor.commit();
									if(numWins >= 1) {
										Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
										if(numWins >= 60) {
											Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
											if(numWins >= 120) {
												Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
											}
											if(numWins >= 500) {
												Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_500_partite_online));
											}
										}
									}
									intResult.putExtra("score", 1);
								}
							}
						}
					}
				} else {
					intResult.putExtra("gioc1", ownName);
					intResult.putExtra("gioc2", opponentName);
					intResult.putExtra("score", -2);
				}
				// Marked ended before leaving, so a later onOpponentLeft only closes the activity.
				gameEnded = true;
				PlayInternet.this.startActivity(intResult);
				PlayInternet.this.finish();
			}
		} catch (Exception ex) {}
	}
	
	/**
	 * Compares the trimmed, upper-cased input with the answer. A miss plays the wrong sound and
	 * puts back the first revealCount letters; with answer "CASA" and revealCount 1 the box
	 * becomes "C" with the cursor after it. A hit on the first question starts the second through
	 * resetRound; a hit on the second sets playerWon, and finishGame then ends the match.
	 */
	final void checkAnswer() {
		final String candidate = answerEditText.getText().toString().trim().toUpperCase();
		if(!answer.equals(candidate)) {
			try {if(GameSettings.musicEnabled == 1) wrongSound.start();} catch (Exception e) {}
			answerEditText.setText(answer.substring(0, revealCount));
			answerEditText.setSelection(answerEditText.getText().length());
		} else {
			if(roundStarted) {
				playerWon = true;
			} else {
				roundStarted = true;
				resetRound();
			}
			finishGame();
		}
	}

	/**
	 * Moves to the next reveal step. Each step moves the previous expected word to a phase button
	 * and shows the next pair with the expected word on a random side, recorded in correctSide.
	 * Example: in phase 2 with a random 1, button one shows wordFour, button two shows wordThree,
	 * and correctSide becomes 2. Answer entry starts at phase 5 when wordType is "4", else at
	 * phase 6.
	 */
	final void advancePhase() {
		final Random generator = new Random();
		final int whichSide = generator.nextInt(2);
		++phase;
		switch(phase) {
			case 2:
				phaseOneButton.setText(wordOne);
		        phaseOneButton.setVisibility(View.VISIBLE);
		        switch(whichSide) {
		        	case 0:
		        		correctSide = 1;
				        wordButtonOne.setText(wordThree);
				        wordButtonTwo.setText(wordFour);
		        		break;
		        	case 1:
		        		correctSide = 2;
		        		wordButtonOne.setText(wordFour);
		        		wordButtonTwo.setText(wordThree);
		        		break;
		        }
				break;
			case 3:
				phaseTwoButton.setText(wordThree);
		        phaseTwoButton.setVisibility(View.VISIBLE);
		        switch(whichSide) {
	        		case 0:
	        			correctSide = 1;
				        wordButtonOne.setText(wordFive);
				        wordButtonTwo.setText(wordSix);
		        		break;
	        		case 1:
		        		correctSide = 2;
		        		wordButtonOne.setText(wordSix);
		        		wordButtonTwo.setText(wordFive);
		        		break;
		        }
				break;
			case 4:
				phaseThreeButton.setText(wordFive);
		        phaseThreeButton.setVisibility(View.VISIBLE);
		        switch(whichSide) {
	        		case 0:
	        			correctSide = 1;
				        wordButtonOne.setText(wordSeven);
				        wordButtonTwo.setText(wordEight);
		        		break;
	        		case 1:
		        		correctSide = 2;
		        		wordButtonOne.setText(wordEight);
		        		wordButtonTwo.setText(wordSeven);
		        		break;
		        }
				break;
			case 5:
				// Type "4" questions end after four revealed words: word buttons are hidden, the
				// box is prefilled with the answer's first letter, and the countdown is cancelled
				// and started again for the answer.
				if(wordType.equals("4")) {
			        phaseFourButton.setText(wordSeven);
			        phaseFourButton.setVisibility(View.VISIBLE);
			        phaseFiveButton.setVisibility(View.GONE);
			        wordButtonOne.setVisibility(View.GONE);
			        wordButtonTwo.setVisibility(View.GONE);
			        titleButton.setVisibility(View.GONE);
			        answerEditText.setText(answer.subSequence(0, 1));
			        answerEditText.setVisibility(View.VISIBLE);
			        okButton.setVisibility(View.VISIBLE);
				    helpButton.setVisibility(View.VISIBLE);
					try {countdownTask.cancel(true);} catch (Exception e) {}
					countdownTask = new CountdownTask(this);
					try {countdownTask.execute();} catch (Exception e) {}
					// Each branch breaks itself, so phase 5 never falls into phase 6.
					break;
				} else {
			        phaseFourButton.setText(wordSeven);
			        phaseFourButton.setVisibility(View.VISIBLE);
			        switch(whichSide) {
		        		case 0:
		        			correctSide = 1;
					        wordButtonOne.setText(wordNine);
					        wordButtonTwo.setText(wordTen);
			        		break;
		        		case 1:
			        		correctSide = 2;
			        		wordButtonOne.setText(wordTen);
			        		wordButtonTwo.setText(wordNine);
			        		break;
			        }
					break;
				}
			// Only rows whose type is not "4" reach this step, after words nine and ten were
			// offered in phase 5.
			case 6:
		        phaseFiveButton.setText(wordNine);
		        phaseFiveButton.setVisibility(View.VISIBLE);
		        wordButtonOne.setVisibility(View.GONE);
		        wordButtonTwo.setVisibility(View.GONE);
		        titleButton.setVisibility(View.GONE);
		        answerEditText.setText(answer.subSequence(0, 1));
		        answerEditText.setVisibility(View.VISIBLE);
		        okButton.setVisibility(View.VISIBLE);
			    helpButton.setVisibility(View.VISIBLE);
				try {countdownTask.cancel(true);} catch (Exception e) {}
				countdownTask = new CountdownTask(this);
				try {countdownTask.execute();} catch (Exception e) {}
				break;
		}
		// Set after every step, including phase values past 6 where the switch does nothing.
		roundReady = true;
		roundActive = true;
	}

	/**
	 * Reads the row for the current questionId and decrypts its answer and ten words with the same
	 * key as loadQuestion, without picking new ids. startGame and resetRound rely on it so both
	 * sides show the same row.
	 */
	private void loadWords() {
		questionDatabase = new QuestionDatabase(this);
		openDatabase();
		Cursor questionCursor = questionDatabase.readQuestionWord(questionId);
		final String decryptKey = "2ceF3".replace("ce", "y4") + "u5T".concat("4".concat("s4FCa4fd".charAt(3) + "d")) + "3452x3b".charAt(2) + "A".replace("3b", "Gt4") + "88ig8n8wA88d".replace("8", "");
		Decryptor decryptor = new Decryptor(decryptKey);
		questionCursor.moveToFirst();
		answer = decryptor.decrypt(String.valueOf(questionCursor.getString(1)));
		answer = answer.trim().toUpperCase();
		wordOne = decryptor.decrypt(String.valueOf(questionCursor.getString(2)));
		wordTwo = decryptor.decrypt(String.valueOf(questionCursor.getString(3)));
		wordThree = decryptor.decrypt(String.valueOf(questionCursor.getString(4)));
		wordFour = decryptor.decrypt(String.valueOf(questionCursor.getString(5)));
		wordFive = decryptor.decrypt(String.valueOf(questionCursor.getString(6)));
		wordSix = decryptor.decrypt(String.valueOf(questionCursor.getString(7)));
		wordSeven = decryptor.decrypt(String.valueOf(questionCursor.getString(8)));
		wordEight = decryptor.decrypt(String.valueOf(questionCursor.getString(9)));
		wordNine = decryptor.decrypt(String.valueOf(questionCursor.getString(10)));
		wordTen = decryptor.decrypt(String.valueOf(questionCursor.getString(11)));
		wordType = String.valueOf(questionCursor.getString(12));
		questionCursor.close();
		questionDatabase.close();
	}
	
	/**
	 * Opens the question database; SQL and I/O errors are swallowed, so callers read from the
	 * database in whatever state it was left.
	 */
	private void openDatabase() {
		try {
			questionDatabase.openToWrite();
		} catch (SQLException sqle) {
		} catch (IOException e) {}
	}
	
	/**
	 * Opens the database only to count questions, used to check the ids received from the host.
	 */
	private int questionCount() {
		questionDatabase = new QuestionDatabase(this);
		openDatabase();
		final int count = questionDatabase.numQuestionsWord();
		questionDatabase.close();
		return count;
	}
	
	/**
	 * Marks the opponent as gone. Before the match has ended this routes through finishGame for
	 * Result; after it has ended the activity just closes.
	 */
	private void onOpponentLeft() {
		opponentLeft = true;
		if(!gameEnded) {
			finishGame();
		} else {
			PlayInternet.this.finish();
		}
	}
	
	/**
	 * Stores this device's display name and the opponent's, and puts the opponent's name in front
	 * of the text the opponent score view already shows.
	 */
	private void updateParticipantNames() {
		for(final Object elem : participants) {
			Participant participant = (Participant)elem;
			if(!participant.getParticipantId().equals(myParticipantId)) {
				opponentName = participant.getDisplayName();
				String curScore = opponentScoreTextView.getText().toString();
				opponentScoreTextView.setText(opponentName + ": " + curScore);
			} else {
				ownName = participant.getDisplayName();
			}
		}
	}

	/**
	 * Keeps the last known participant list when room is null, and redraws scores only once a list
	 * exists.
	 */
	void updateParticipants(Room room) {
		if(room != null) {
			participants = room.getParticipants();
		}
		if(participants != null) {
			refreshScores();
		}
	}
	
	/**
	 * Shows each joined opponent's last received score, or 0 before any "C" or "L" message from
	 * that peer.
	 */
	void refreshScores() {
		if(roomId != null) {
			for(final Object elem : participants) {
				Participant participant = (Participant)elem;
				final String participantId = participant.getParticipantId();
				if(!participantId.equals(myParticipantId) && participant.getStatus() == Participant.STATUS_JOINED) {
					int score = 0;
					if(peerScores.containsKey(participantId)) {
						score = (Integer)peerScores.get(participantId);
					}
					opponentScoreTextView.setText(opponentName + ": " + score + GameSettings.scoreSuffix);
				}
			}
		}
	}
	
	/**
	 * Integer.MAX_VALUE as the minimum to start makes the waiting room wait for every participant;
	 * its result comes back as request 10002.
	 */
	void showWaitingRoom(Room room) {
	    Intent waitingRoomIntent = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, Integer.MAX_VALUE);
	    setWaitingVisible(true);
	    startActivityForResult(waitingRoomIntent, 10002);
	}
	
	/**
	 * Accepts the invitation whose id is passed, with this activity as message and status
	 * listener; the outcome arrives in onJoinedRoom.
	 */
	void joinInvitedRoom(String roomIdToJoin) {
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(roomIdToJoin)
			.setMessageReceivedListener(this)
			.setRoomStatusUpdateListener(this);
		setWaitingVisible(true);
		resetState();
		Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
	}
	
	/**
	 * Toggles between the game panel and the waiting panel; exactly one of them is visible after
	 * each call.
	 */
	void setWaitingVisible(boolean visible) {
		LinearLayout layoutMain = (LinearLayout)findViewById(R.id.playInternetGame);
		View layoutMatching = findViewById(R.id.playInternetWaitLayout);
		if(visible == true) {
			layoutMain.setVisibility(View.GONE);
			layoutMatching.setVisibility(View.VISIBLE);
		} else {
			layoutMain.setVisibility(View.VISIBLE);
			layoutMatching.setVisibility(View.GONE);		
		}
	}

	/**
	 * Outside a room there is nothing to leave, so the game panel is shown at once; otherwise
	 * onLeftRoom shows it after leaving.
	 */
	void leaveRoom() {
		if(roomId != null) {
			Games.RealTimeMultiplayer.leave(getApiClient(), this, roomId);
			roomId = null;
			setWaitingVisible(true);
		} else {
			setWaitingVisible(false);
		}
	}
	
	/**
	 * Flag 4 shows only the cancel button.
	 */
	void showConnectionError() {
	    showDialogInfo(PlayInternet.this, getString(R.string.start_auth_warning), getString(R.string.play_connection), getString(R.string.play_close), "", "", 4);
	}

	/**
	 * Routes results by request code: 10000 picker, 10001 invitation inbox, 10002 waiting room.
	 * After the waiting room, the host loads and sends the ids before starting; the other side
	 * keeps the waiting panel until the ids arrive. Response 10005 or a cancel leaves the room;
	 * any other response is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		switch(requestCode) {
		case 10000:
			onPlayersSelected(responseCode, intent);
			break;
		case 10001:
			onInvitationResult(responseCode, intent);
			break;
		case 10002:
			if(responseCode == Activity.RESULT_OK) {
				if(isLowestIdPlayer()) {
					loadQuestion();
					// Example: question 12 and decoy 7 are sent as "12|7", which
					// onRealTimeMessageReceived on the peer splits back into the two ids.
					String dataToSend = String.valueOf(questionId) + "|" + String.valueOf(decoyIndex);
					for(final Object elem : participants) {
						Participant participant = (Participant)elem;
						if(!participant.getParticipantId().equals(myParticipantId) && participant.getStatus() == Participant.STATUS_JOINED) {
							Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, dataToSend.getBytes(), roomId, participant.getParticipantId());
						}
					}
					startGame();
				} else {
					setWaitingVisible(true);
				}
			} else if(responseCode == 10005) {
				leaveRoom();
			} else if(responseCode == Activity.RESULT_CANCELED) {
				leaveRoom();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops the countdown and returns to Start; leaving the room happens in onStop.
	 */
	@Override
	public void onBackPressed() {
		try {countdownTask.cancel(true);} catch (Exception e) {}
		Intent intStart = new Intent(PlayInternet.this, Start.class);
		PlayInternet.this.startActivity(intStart);
		PlayInternet.this.finish();
	}

    /**
     * An orientation of 2 or 3 locks landscape, any other value portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		if(orientation == 2 || orientation == 3) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
    }

	/**
	 * Records the room id, participant list and this device's participant id, which
	 * broadcastState, refreshScores and isLowestIdPlayer all compare against.
	 */
	@Override
	public void onConnectedToRoom(Room room) {
		roomId = room.getRoomId();
		participants = room.getParticipants();
		myParticipantId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	}

	/**
	 * Sets first-question state, the banner ad, the sound players (only when music is on), the
	 * widgets and their listeners, and the starting score. Automatic sign-in is turned off. An
	 * "invite" extra opens the invite dialog at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.playinternet);
		GameSettings.checkBackground(this);
		roundReady = true;
		roundActive = true;
		playerWon = false;
		roundStarted = false;
		phase = 1;
		revealCount = 1;
		roundLimit = 4;
		initialRound = 1;
		tickCounter = 0;
		musicPaused = false;
	    adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    adView.setAdSize(AdSize.SMART_BANNER);
	    LinearLayout layout = (LinearLayout) findViewById(R.id.playInternetScreen);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.setAdListener(new PlayInternetAdListener(this));
	    adView.loadAd(adRequest);
	    prefsEditor = prefs.edit();
	    GameSettings.musicEnabled = prefs.getInt("checkMusic", 1);
		try {if(GameSettings.musicEnabled == 1) {
			wrongSound = MediaPlayer.create(this, R.raw.wrong);
			winSound = MediaPlayer.create(this, R.raw.win);
			swipeSound = MediaPlayer.create(this, R.raw.swipe);
			clickSound = MediaPlayer.create(this, R.raw.click);
			loseSound = MediaPlayer.create(this, R.raw.lose);
			bonusSound = MediaPlayer.create(this, R.raw.bonus);
		}} catch (Exception ex) {}
		getGameHelper().setMaxAutoSignInAttempts(0);
		
		quickMatchButton = (Button)findViewById(R.id.playInternetBtnQuick);
		quickMatchButton.setOnClickListener(quickMatchClickListener);
		invitePlayerButton = (Button)findViewById(R.id.btnInvitePlayer);
		invitePlayerButton.setOnClickListener(invitePlayerClickListener);
		showInviteButton = (Button)findViewById(R.id.btnShowInvite);
		showInviteButton.setOnClickListener(showInviteClickListener);
		helpMainButton = (ImageButton)findViewById(R.id.btnHelpMain);
		helpMainButton.setOnClickListener(helpListener);
		titleButton = (ImageButton)findViewById(R.id.btnTitle);
		titleButton.setImageResource(R.drawable.btnmatch1_selector);
		titleButton.setVisibility(View.VISIBLE);
		ownName = "";
		opponentName = "";
		lost = false;
		opponentLeft = false;
		opponentWon = false;
		gameStarting = false;
		gameEnded = false;
		scoreTextView = (TextView)findViewById(R.id.txtResult1);
		opponentScoreTextView = (TextView)findViewById(R.id.txtResult2);
		playButton = (Button)findViewById(R.id.playBtnMain);
		playButton.setOnClickListener(playClickListener);
        phaseOneButton = (Button)findViewById(R.id.btnPhase1);
        phaseTwoButton = (Button)findViewById(R.id.btnPhase2);
        phaseThreeButton = (Button)findViewById(R.id.btnPhase3);
        phaseFourButton = (Button)findViewById(R.id.btnPhase4);
        phaseFiveButton = (Button)findViewById(R.id.btnPhase5);
        answerEditText = (EditText)findViewById(R.id.editText);
	    phaseOneButton.setVisibility(View.INVISIBLE);
	    phaseTwoButton.setVisibility(View.INVISIBLE);
	    phaseThreeButton.setVisibility(View.INVISIBLE);
	    phaseFourButton.setVisibility(View.INVISIBLE);
	    phaseFiveButton.setVisibility(View.INVISIBLE);
	    answerEditText.setVisibility(View.INVISIBLE);
        wordButtonOne = (Button)findViewById(R.id.btnWord1);
        wordButtonTwo = (Button)findViewById(R.id.btnWord2);
        wordButtonOne.setOnClickListener(topPanelListener);
        wordButtonTwo.setOnClickListener(bottomPanelListener);
        okButton = (Button)findViewById(R.id.btnOk);
        okButton.setVisibility(View.INVISIBLE);
        okButton.setOnClickListener(actionListener);
        mainButton = (ImageButton)findViewById(R.id.playInternetBtnMain);
        mainButton.setOnClickListener(mainClickListener);
		helpButton = (ImageButton)findViewById(R.id.playBtnHelp);
	    helpButton.setVisibility(View.INVISIBLE);
		helpButton.setOnClickListener(checkListener);
		answerEditText.setOnFocusChangeListener(new PlayInternetFocusListener(this));
		answerEditText.setOnEditorActionListener(new PlayInternetEditorActionListener(this));
		// Both score labels start at GameSettings.startingPoints; the time bar's maximum is ten
		// times that value.
		points = GameSettings.startingPoints;
		scoreTextView.setText(String.valueOf(GameSettings.startingPoints) + GameSettings.scoreSuffix);
		opponentScoreTextView.setText(String.valueOf(GameSettings.startingPoints) + GameSettings.scoreSuffix);
		timeBar = (TimeBar)findViewById(R.id.playProgressbar);
		timeBar.setMax(GameSettings.startingPoints * 10);
		timeBar.setVisibility(View.VISIBLE);
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			invitationId = extras.getString("invite");
			String inviteFrom = extras.getString("inviteFrom");
			if(invitationId != "" && invitationId != null) {
			    showDialogInfo(PlayInternet.this, getString(R.string.window_invite), getString(R.string.window_invite_message) + " " + inviteFrom + " ?", getString(R.string.window_ok), getString(R.string.window_cancel), "", 2);
			}
		}
	}

	/**
	 * Releases the ad and sounds, then strips view callbacks after super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		GameSettings.releaseSounds(wrongSound, winSound, swipeSound, clickSound, loseSound, bonusSound);
		super.onDestroy();
		recycleView(findViewById(R.id.playInternetScreen));
		System.gc();
	}

	/**
	 * Clearing roomId stops further broadcasts. The game panel is restored only if the game had
	 * not started, so a running game stays on screen.
	 */
	@Override
	public void onDisconnectedFromRoom(Room room) {
		roomId = null;
		if(!gameStarting) {
			setWaitingVisible(false);
		}
	}
	
	/**
	 * Stores the invitation id and asks the player, using flag 2 (OK and Cancel).
	 */
	@Override
	public void onInvitationReceived(Invitation invitation) {
		invitationId = invitation.getInvitationId();
	    showDialogInfo(PlayInternet.this, getString(R.string.window_invite), getString(R.string.window_invite_message) + " " + invitation.getInviter().getDisplayName() + " ?", getString(R.string.window_ok), getString(R.string.window_cancel), "", 2);
	}

	/**
	 * Only the invitation currently offered closes the dialog; other removals are ignored.
	 */
	@Override
	public void onInvitationRemoved(String removedId) {
		if(invitationId != null && invitationId.equals(removedId)) {
			invitationId = null;
			infoDialog.dismiss();
			setWaitingVisible(false);
		}
	}
	
	/**
	 * A failed join shows the connection error; success opens the waiting room.
	 */
	@Override
	public void onJoinedRoom(int statusCode, Room room) {
	    if (statusCode != GamesStatusCodes.STATUS_OK) {
	    	setWaitingVisible(false);
			showConnectionError();
			return;
	    }
	    showWaitingRoom(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		setWaitingVisible(false);
	}

	/**
	 * Peer connection changes are not handled here; departures arrive through onPeerLeft and the
	 * room status callbacks.
	 */
	@Override
	public void onP2PConnected(String participantId) {}

	@Override
	public void onP2PDisconnected(String participantId) {}

	/**
	 * GameSettings.musicEnabled is shared state, so it is switched off while paused. musicPaused tells
	 * onResume to turn it back on.
	 */
	@Override
	public void onPause() {
	    // The ad is paused before the shared music flag is changed.
	    if (adView != null) {
	        adView.pause();
	    }
		if(GameSettings.musicEnabled == 1) {
			musicPaused = true;
			GameSettings.musicEnabled = 0;
		}
		super.onPause();
	}

	@Override
	public void onPeerDeclined(Room room, List participantIds) {
		updateParticipants(room);
	}
	
	@Override
	public void onPeerInvitedToRoom(Room room, List participantIds) {
		updateParticipants(room);
	}

	@Override
	public void onPeerJoined(Room room, List participantIds) {
		updateParticipants(room);
	}

	/**
	 * Any peer leaving ends the two-player match, whatever the list holds.
	 */
	@Override
	public void onPeerLeft(Room room, List participantIds) {
		onOpponentLeft();
	}

	@Override
	public void onPeersConnected(Room room, List participantIds) {
		updateParticipants(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List participantIds) {
		updateParticipants(room);
	}
	
	/**
	 * "L" means the peer won: this side ends at once, and then the score is still parsed. A score
	 * that does not parse is dropped. Other messages carry the question ids. Their ranges match
	 * loadQuestion: questionId and decoyIndex 1..count. Anything outside those ranges, or
	 * not two numbers, is ignored.
	 */
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
		// Bytes are decoded with the platform default charset, the same one broadcastState and the
		// host used to encode them.
		final byte[] buffer = realTimeMessage.getMessageData();
		final String senderId = realTimeMessage.getSenderParticipantId();
		String data = new String(buffer);
		// Empty messages are dropped.
		if(data.length() >= 1) {
			if(data.substring(0, 1).equals("L") || data.substring(0, 1).equals("C")) {
				if(data.substring(0, 1).equals("L")) {
					opponentWon = true;
					gameFinished = true;
					finishGame();
				}
				final int score;
				try {
					score = Integer.valueOf(data.substring(1));
				} catch (NumberFormatException e) {
					return;
				}
				// Example: "C37" from a peer stores 37 under that peer's id and redraws its label.
				peerScores.put(senderId, score);
				refreshScores();
			} else {
			    // any other message carries the two question ids as "first|second"
			    String[] params = data.split("\\|");
			    if(params.length != 2) {
			    	return;
			    }
			    final int receivedQuestionId;
			    final int receivedDecoyIndex;
			    try {
			    	receivedQuestionId = Integer.parseInt(params[0]);
			    	receivedDecoyIndex = Integer.parseInt(params[1]);
			    } catch (NumberFormatException e) {
			    	return;
			    }
			    // The database is opened for each such message to get the current count.
			    final int count = questionCount();
			    if(receivedQuestionId < 1 || receivedQuestionId > count || receivedDecoyIndex < 1 || receivedDecoyIndex > count) {
			    	return;
			    }
			    questionId = receivedQuestionId;
			    decoyIndex = receivedDecoyIndex;
				startGame();
			}
		}
	}

	/**
	 * Music is turned back on only if onPause turned it off.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(musicPaused == true) {
			GameSettings.musicEnabled = 1;
		}
		musicPaused = false;
	    if (adView != null) {
	        adView.resume();
	    }
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateParticipants(room);
	}

	/**
	 * On failure the lobby returns with an error dialog; on success the participant list and
	 * scores are refreshed.
	 */
	@Override
	public void onRoomConnected(int statusCode, Room room) {
	    if (statusCode != GamesStatusCodes.STATUS_OK) {
	    	setWaitingVisible(false);
			showConnectionError();
			return;
	    }
	    updateParticipants(room);
	}

	@Override
	public void onRoomConnecting(Room room) {
		updateParticipants(room);
	}

	/**
	 * Same handling as onJoinedRoom: failure shows the error, success opens the waiting room.
	 */
	@Override
	public void onRoomCreated(int statusCode, Room room) {
	    if (statusCode != GamesStatusCodes.STATUS_OK) {
	    	setWaitingVisible(false);
			showConnectionError();
			return;
	    }
	    showWaitingRoom(room);
	}

	/**
	 * Without sign-in there is no online play, so control returns to Start.
	 */
	@Override
	public void onSignInFailed() {
	    Intent intStart = new Intent(PlayInternet.this, Start.class);
	    PlayInternet.this.startActivity(intStart);
	    PlayInternet.this.finish();
	}

	/**
	 * Registers for live invitations and joins any invitation delivered with sign-in.
	 */
	@Override
	public void onSignInSucceeded() {
		Games.Invitations.registerInvitationListener(getApiClient(), this);
		if (getInvitationId() != null) { 
			joinInvitedRoom(getInvitationId());
		} 
	}

	/**
	 * The game panel is shown before super.onStart so the screen starts outside the waiting state.
	 */
	@Override
	public void onStart() {
		setWaitingVisible(false); 
		super.onStart();
	}

	/**
	 * Leaving the room on every stop means sending the activity to the background ends the match
	 * for both players.
	 */
	@Override
	public void onStop() {
		leaveRoom();
		super.onStop();
	}

	/**
	 * Builds a custom dialog. Flags 2 and 10 show OK and Cancel, flag 4 only Cancel; other flags
	 * keep the layout's default visibility. Both button listeners receive the flag, and the third
	 * button gets text but no listener.
	 */
	public void showDialogInfo(Context context, String textTitle, String text, String ok, String cancel, String never, int flag) {
	    infoDialog = new Dialog(context);
	    infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    infoDialog.setCancelable(true);
	    infoDialog.setContentView(R.layout.window);
	    TextView windowTitle = (TextView)infoDialog.findViewById(R.id.windowTxtTitle);
	    windowTitle.setText(textTitle);
	    TextView windowText = (TextView)infoDialog.findViewById(R.id.txtWindowMessage);
	    windowText.setMovementMethod(ScrollingMovementMethod.getInstance());
	    windowText.setGravity(Gravity.LEFT);
	    windowText.setText(text);
	    Button windowOk = (Button)infoDialog.findViewById(R.id.btnWindowOk);
	    windowOk.setText(ok);
	    windowOk.setOnClickListener(new PlayInternetCancelListener(this, flag));
	    Button windowCancel = (Button)infoDialog.findViewById(R.id.btnWindowCancel);
	    windowCancel.setText(cancel);
	    windowCancel.setOnClickListener(new PlayInternetEmailListener(this, flag));
	    Button windowNever = (Button)infoDialog.findViewById(R.id.btnWindowNever);
	    windowNever.setText(never);
	    if(flag == 2) {
	    	windowOk.setVisibility(View.VISIBLE);
	    	windowCancel.setVisibility(View.VISIBLE);
	    	windowNever.setVisibility(View.GONE);
	    }
	    if(flag == 4) {
	    	windowOk.setVisibility(View.GONE);
	    	windowCancel.setVisibility(View.VISIBLE);
	    	windowNever.setVisibility(View.GONE);
	    }
	    if(flag == 10) {
	    	windowOk.setVisibility(View.VISIBLE);
	    	windowCancel.setVisibility(View.VISIBLE);
	    	windowNever.setVisibility(View.GONE);
	    }
	    infoDialog.show();
	}
}
