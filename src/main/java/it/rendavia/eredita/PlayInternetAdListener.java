package it.rendavia.eredita;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class PlayInternetAdListener extends AdListener {
		
		// parent class instance
		final PlayInternet playInternet;
		PlayInternetAdListener(PlayInternet classInstance) {
			super(); // call default listener constructor
			this.playInternet = classInstance;
		}
		
		// when ad is closed...
		@Override
		public void onAdClosed() {
			
			// Only while gameStarting does closing the ad cancel the timer and return to Start;
			// otherwise nothing happens.
			if(playInternet.gameStarting) {
			
				// stop timer
				try { playInternet.countdownTask.cancel(true); } catch (Exception e) { }
				
				// go to Start
				Intent i = new Intent(playInternet, Start.class); 		
				playInternet.startActivity(i);
				playInternet.finish();
				
			}
			
		}

		@Override
		public void onAdLoaded() { }
		
	}
