/*
 * Shows Result.interstitialAd as soon as the ad reports it has loaded; every other ad event keeps
 * the AdListener default.
 */
package it.rendavia.eredita;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener {
		
		// parent class instance
		final Result result;
		InterstitialListener(Result classInstance) {
			super(); // call default listener constructor
			this.result = classInstance;
		}
		
		// the full-screen ad shows as soon as it is loaded
		@Override
		public void onAdLoaded() {
			result.interstitialAd.show();
		}
		
	}
