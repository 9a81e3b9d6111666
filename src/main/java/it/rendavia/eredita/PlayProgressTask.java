/*
 * Background countdown for a level that steps from 0 to the time bar's maximum every 100 ms and
 * publishes each step so the UI thread updates the bar and the digital timer. If it finishes
 * without being cancelled, the level is marked failed and finished.
 */
package it.rendavia.eredita;

import android.os.AsyncTask;

class PlayProgressTask extends AsyncTask<Void, Integer, Void> {
		
		
		// parent class instance
		final Play play;
		PlayProgressTask(Play playClass) {
			this.play = playClass;
		}
		
		protected Void doInBackground(Void... params) {
    		
			int max = play.timeBar.getMax();
	        // The bounds are inclusive, so a maximum of 600 gives 601 steps, about 60 seconds.
	        for (int i=0; i<=max; i++) {
	        	
	        	try { Thread.sleep(100); } catch (InterruptedException e) { }
	        	
	        	if(isCancelled()) break;
	        	
	        	// set progress bar
	        	publishProgress(i);
	        	
	        }
	    	
			return null;
    	}

    	@Override
    	protected void onPostExecute(final Void unused) {
    		super.onPostExecute(unused);
    		
    		play.failed = true;
	        play.finishLevel();
				
    	}
    	
    	@Override
    	protected void onProgressUpdate(final Integer... values) {
    		
    		// update time bar
    		play.timeBar.setProgress(values[0]);
    		
    		// update digital timer
    		play.tick();
	        
    	}
		
	}
