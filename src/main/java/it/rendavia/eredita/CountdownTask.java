/*
 * Drives the time bar of the online match: a background loop steps from 0 to the bar's max every
 * 100 ms, and each step sets the bar and calls PlayInternet.tickTimer on the UI thread. When the
 * loop runs to its end, the match is marked lost and finished and finishGame runs.
 */
package it.rendavia.eredita;

import android.os.AsyncTask;

class CountdownTask extends AsyncTask<Void, Integer, Void> {
		
		// parent class instance
		final PlayInternet playInternet;
		CountdownTask(PlayInternet classInstance) {
			this.playInternet = classInstance;
		}
		
		protected Void doInBackground(Void... params) {
    		
			int max = playInternet.timeBar.getMax();
	        // One step per 100 ms over max+1 steps, as in PlayProgressTask.
	        for (int i=0; i<=max; i++) {
	        	try { Thread.sleep(100); } catch (InterruptedException e) { }
	        	// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a stopped
	        	// countdown never marks the match as lost.
	        	if(isCancelled()) break;
	        	publishProgress(i);
	        }
			return null;
    	}

    	@Override
    	protected void onPostExecute(final Void unused) {
    		super.onPostExecute(unused);
    		
    		// the time ran out: the match is over and lost
    		playInternet.lost = true;
    		playInternet.gameFinished = true;
    		playInternet.finishGame();
    	}
    	
    	@Override
    	protected void onProgressUpdate(final Integer... values) {
    		playInternet.timeBar.setProgress(values[0]);
    		playInternet.tickTimer();
    	}
		
	}
