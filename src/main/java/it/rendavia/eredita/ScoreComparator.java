package it.rendavia.eredita;

import java.util.Comparator;
import java.util.HashMap;

public class ScoreComparator implements Comparator {
			
    // sort by higher score
	public int compare(Object arg0, Object arg1) {
						
		return compare((HashMap<String, String>)arg0, (HashMap<String, String>)arg1); 
	}
	
	// method for explicit casting of Object to HashMap<String, String>
	public int compare(HashMap<String, String> arg0, HashMap<String, String> arg1) {
		
		// The suffix is stripped before parsing, e.g. "120" plus suffix gives 120.
		int score_1 = Integer.valueOf(arg1.get("score").replace(GameSettings.scoreSuffix, ""));
        int score_0 = Integer.valueOf(arg0.get("score").replace(GameSettings.scoreSuffix, ""));
        
		// Higher score sorts first, giving descending order.
		return score_1>score_0 ? 1 // higher second
				: score_1<score_0 ? -1 // higher first
				: 0; // equal score 
		
	}
}
