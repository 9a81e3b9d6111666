package it.rendavia.eredita;

import java.util.Comparator;
import java.util.HashMap;

public class ScoreComparator implements Comparator {
			
    // sort by higher score
	public int compare(Object first, Object second) {
						
		return compare((HashMap<String, String>)first, (HashMap<String, String>)second); 
	}
	
	// method for explicit casting of Object to HashMap<String, String>
	public int compare(HashMap<String, String> first, HashMap<String, String> second) {
		
		// The suffix is stripped before parsing, e.g. "120" plus suffix gives 120.
		int secondScore = Integer.valueOf(second.get("score").replace(GameSettings.scoreSuffix, ""));
        int firstScore = Integer.valueOf(first.get("score").replace(GameSettings.scoreSuffix, ""));
        
		// Higher score sorts first, giving descending order.
		return secondScore>firstScore ? 1 // higher second
				: secondScore<firstScore ? -1 // higher first
				: 0; // equal score 
		
	}
}
