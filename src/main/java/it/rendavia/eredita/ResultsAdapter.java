/*
 * Binds the id, player and score entries of each map to the three text views of the resultitem
 * layout, in that order; an empty list shows no rows.
 */
package it.rendavia.eredita;

import android.app.Activity;
import android.widget.SimpleAdapter;

import java.util.ArrayList;

/**
 * A row of the ranking: position, player and score from the maps that Result builds.
 */
public class ResultsAdapter extends SimpleAdapter {
    
    public ResultsAdapter(Activity a, ArrayList d) {
        super(a, d, R.layout.resultitem, new String[] {"id", "player", "score"}, new int[] {R.id.resultItemId, R.id.resultItemPlayer, R.id.resultItemScore});
    }
}
