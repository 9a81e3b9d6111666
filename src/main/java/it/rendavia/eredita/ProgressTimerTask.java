/*
 * Fills PlayPoint.timeBar over the whole round: the background loop publishes 0 to max in 100 ms
 * steps, and the UI thread sets the bar. Only a loop that runs to its end marks the round lost and
 * calls nextQuestionOrEnd.
 */
package it.rendavia.eredita;

import android.os.AsyncTask;

class ProgressTimerTask extends AsyncTask<Void, Integer, Void> {
		
		// parent class instance
		final PlayPoint playPoint;
		ProgressTimerTask(PlayPoint playPointClass) {
			this.playPoint = playPointClass;
		}
		
		protected Void doInBackground(Void... params) {
    		
			int max = playPoint.timeBar.getMax();
	        // One step per 100 ms: the total time in seconds is max / 10.
	        for (int i=0; i<=max; i++) {
	        	try { Thread.sleep(100); } catch (InterruptedException e) { }
	        	// A cancelled task skips onPostExecute, so stopping the timer early does not count
	        	// as a loss.
	        	if(isCancelled()) break;
	        	publishProgress(i);
	        }
			return null;
    	}

    	@Override
    	protected void onPostExecute(final Void unused) {
    		super.onPostExecute(unused);
    		
    		// the total time ran out: the round ends as lost
    		playPoint.gameLost = true;
    		playPoint.nextQuestionOrEnd();
    	}
    	
    	@Override
    	protected void onProgressUpdate(final Integer... values) {
    		playPoint.timeBar.setProgress(values[0]);
    	}
		
	}
