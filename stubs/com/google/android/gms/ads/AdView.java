// Stand-in for Google's banner ad view: no ad service is reached here, so the view stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View, unlike Google's AdView, which is a ViewGroup.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdUnitId(String adUnitId) { }

	public void setAdSize(AdSize adSize) { }

	public void setAdListener(AdListener adListener) { }

	public void loadAd(AdRequest adRequest) { }

	public void pause() { }

	public void resume() { }

	public void destroy() { }
}
