// Stand-in for Google's full-screen ad: no ad service is reached here, so nothing loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) { }

	public void setAdUnitId(String adUnitId) { }

	public void setAdListener(AdListener adListener) { }

	public void loadAd(AdRequest adRequest) { }

	public void show() { }
}
