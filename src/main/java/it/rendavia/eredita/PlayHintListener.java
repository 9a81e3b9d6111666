package it.rendavia.eredita;

import android.view.View;

class PlayHintListener implements View.OnClickListener {
		
		// parent class instance
		final Play play;
		PlayHintListener(Play playClass) {
			this.play = playClass;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { play.bonusSound.start(); }
			} catch(Exception e) { }
			
			// points
			play.points = play.points - 10;
			// A hint costs 10 points, floored at 0: 7 becomes 0.
			if(play.points<0) play.points = 0;
			play.pointsText.setText(String.valueOf(play.points)+GameSettings.scoreSuffix);
			
			// check input
			String trialAnswer = play.answerField.getText().toString().trim().toUpperCase();
			if(!play.answer.equals(trialAnswer)) {
				
				// failed, add a hint letter
				if(play.revealedCount<play.answer.length()) play.revealedCount++;
				// Each wrong hint reveals one more leading letter, up to the whole answer.
				play.answerField.setText(play.answer.substring(0, play.revealedCount));
				play.answerField.setSelection(play.answerField.getText().length());
				
			} else {
				
				// DONE!!!
				play.answerCorrect = true;
				play.finishLevel();  
				
			}
		    
		}
		
	}
