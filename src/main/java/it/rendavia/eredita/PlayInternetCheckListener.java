/*
 * Hint button handler for online play: each press while initialRound has not passed roundLimit
 * costs 10 points. A wrong answer reveals one more leading letter and counts a round; a correct
 * one marks the player as winner, or on the first success starts and resets the round, and both
 * cases then finish the game.
 */
package it.rendavia.eredita;

import android.view.View;

class PlayInternetCheckListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetCheckListener(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.bonusSound.start(); }
			} catch(Exception e) { }

			if(playInternet.initialRound<=playInternet.roundLimit) {
				
				// points
				playInternet.points = playInternet.points - 10;
				// The score is held at zero or above, e.g. 6 points minus 10 gives -4, then 0.
				if(playInternet.points<0) playInternet.points = 0;
				playInternet.scoreTextView.setText(String.valueOf(playInternet.points)+GameSettings.scoreSuffix);
				
				// verify
				String trialAnswer = playInternet.answerEditText.getText().toString().trim().toUpperCase();
				if(!playInternet.answer.equals(trialAnswer)) {
	
					// failed, add a hint letter
					if(playInternet.revealCount<playInternet.answer.length()) playInternet.revealCount++;
	
					playInternet.initialRound++;
	
					// reveal the answer
					playInternet.answerEditText.setText(playInternet.answer.substring(0, playInternet.revealCount));
					playInternet.answerEditText.setSelection(playInternet.answerEditText.getText().length());
	
				} else {
					
					if(playInternet.roundStarted) {
						playInternet.playerWon = true;
					} else {
						playInternet.roundStarted = true;
						playInternet.resetRound();
					} 
					// finish game
					playInternet.finishGame(); 
				}
			}
	    
		}
		
	}
