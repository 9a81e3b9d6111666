/*
 * List adapter for the tourney levels: each row comes from a map with "Level", "levelScore" and
 * "levelLock" keys. getView fills in the number and score texts and shows either the level panel
 * or the lock image, and every view it fills also plays a bottom-to-top animation.
 */
package it.rendavia.eredita;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TourneyAdapter extends BaseAdapter {
    
	private Activity activity;
    private ArrayList items;
    /**
     * The inflater is static and is replaced each time a new adapter is built.
     */
    private static LayoutInflater inflater=null;
    
    public TourneyAdapter(Activity a, ArrayList d) {
        activity = a;
        items=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // This returns the position itself, not the level map, so callers must read the list to
        // get the data.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled view is used as it is, and only a null convertView gets a new inflation.
        if(convertView==null)
        	vi = inflater.inflate(R.layout.tourneyitem, null);

        final RelativeLayout levelLayout = (RelativeLayout)vi.findViewById(R.id.tourneyItemLayout1); 
        TextView levelNumber = (TextView)vi.findViewById(R.id.tourneyItemText1); 
        TextView levelScore = (TextView)vi.findViewById(R.id.touneyItemResult1); 
        final ImageView levelLock = (ImageView)vi.findViewById(R.id.touneyLivelLocker1); 
        
        HashMap<String, String> level = (HashMap<String, String>) items.get(position);
        
        //set it
        levelNumber.setText(String.valueOf(level.get("Level")));
        levelScore.setText(String.valueOf(level.get("levelScore")));
        
        // check lock
        if(level.get("levelLock").equals("0")) {
        	levelLock.setVisibility(View.GONE);
        	levelLayout.setVisibility(View.VISIBLE);
        } else {
        	levelLayout.setVisibility(View.GONE);
        	levelLock.setVisibility(View.VISIBLE);
        }
            
        // The animation runs on every bind, including recycled views during scrolling.
        Animation anim =  AnimationUtils.loadAnimation(activity, R.anim.bottomtotop);
    	vi.startAnimation(anim);
    	
        return vi;
    }
}
