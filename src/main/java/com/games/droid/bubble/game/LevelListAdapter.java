/*
 * Draws each row of the level-select list and marks it as reached or locked. A reached row gets
 * white text on stage1, and a locked row gets black text on stage0. In normal mode, only a world
 * at or past worldsUnlocked compares against bestNormalLevel minus that world's hundred-level
 * offset; earlier worlds show every row as reached. In challenge mode the comparison is against
 * bestChallengeLevel, unless challengeWorld is below level. Row labels are parsed as integers, so
 * items must hold numeric strings such as "1" to "100".
 */
package com.games.droid.bubble.game;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.droid.bubble.R;

import java.util.ArrayList;

public class LevelListAdapter extends ArrayAdapter
{
	final BubbleGame game;
	private Context context;
	private int layoutId;
	private ArrayList items;
	LayoutInflater inflater;
	
	public LevelListAdapter(BubbleGame game, Context context, int layoutId,	ArrayList items)
	{
		super(context, layoutId, items);
		this.game = game;
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused; a new one is inflated only when none is passed in.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.substage_list, parent, false);

		String text = (String) items.get(position);
		
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		// game.layoutParams is one shared object, so this adds CENTER_HORIZONTAL to the same
		// params on every call and hands them to each row.
		game.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textView.setLayoutParams(game.layoutParams);
		// Black is set first, and each branch below then sets its own colour.
		textView.setTextColor(Color.BLACK);
		if(game.challengeMode == 0)
		{
			// Only the highest unlocked world compares against bestNormalLevel; earlier worlds show all
			// levels reached.
			if(game.selectedWorld >= game.worldsUnlocked)
			{
				// The offset follows worldsUnlocked, not selectedWorld, so a selectedWorld past
				// worldsUnlocked still uses the last unlocked world's block.
				if(game.worldsUnlocked == 1)
				{
					if(Integer.parseInt(text) <= game.bestNormalLevel)
					{
						textView.setTextColor(Color.WHITE);
						textView.setBackgroundResource(R.drawable.stage1);
					}
					else
					{
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundResource(R.drawable.stage0);
					}
				}
				else if(game.worldsUnlocked == 2)
				{
					// Subtracting the block offset maps bestNormalLevel onto this world's 1 to 100, so
					// bestNormalLevel 150 reaches level 50.
					if(Integer.parseInt(text) <= (game.bestNormalLevel - 100))
					{
						textView.setTextColor(Color.WHITE);
						textView.setBackgroundResource(R.drawable.stage1);
					}
					else
					{
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundResource(R.drawable.stage0);
					}
				}
				else if(game.worldsUnlocked == 3)
				{
					// With bestNormalLevel at 245, rows 1 to 45 show as reached and 46 onward as
					// locked.
					if(Integer.parseInt(text) <= (game.bestNormalLevel - 200))
					{
						textView.setTextColor(Color.WHITE);
						textView.setBackgroundResource(R.drawable.stage1);
					}
					else
					{
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundResource(R.drawable.stage0);
					}
				}
				else if(game.worldsUnlocked == 4)
				{
					if(Integer.parseInt(text) <= (game.bestNormalLevel - 300))
					{
						textView.setTextColor(Color.WHITE);
						textView.setBackgroundResource(R.drawable.stage1);
					}
					else
					{
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundResource(R.drawable.stage0);
					}
				}
				textView.setText("LEVEL " + text);
			}
			else
			{
				// This world lies before the highest unlocked one, so every row shows as reached.
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.stage1);
				textView.setText("LEVEL " + text);
			}
		}
		else
		{
			// When challengeWorld is below level every row shows as reached.
			if(game.challengeWorld < game.level)
			{
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.stage1);
				textView.setText("LEVEL " + text);
			}
			else
			{
				// Row 7 is reached when bestChallengeLevel is 7 or more.
				if(Integer.parseInt(text) <= game.bestChallengeLevel)
				{
					textView.setTextColor(Color.WHITE);
					textView.setBackgroundResource(R.drawable.stage1);
				}
				else
				{
					textView.setTextColor(Color.BLACK);
					textView.setBackgroundResource(R.drawable.stage0);
				}
				textView.setText("LEVEL " + text);
			}
		}
		
		return convertView;
	}
}
