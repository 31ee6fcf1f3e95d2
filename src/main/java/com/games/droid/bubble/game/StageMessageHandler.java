package com.games.droid.bubble.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.games.droid.bubble.R;

import java.util.ArrayList;

/**
 * Runs on the thread that owns its looper, so the list view it touches must belong to that same
 * thread; the message codes are 0 through 4.
 */
class StageMessageHandler extends Handler
{
	final BubbleGame screen;
	
	StageMessageHandler(BubbleGame screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void handleMessage(Message msg)
	{  
		switch (msg.what)
		{  
			// Builds the hundred entries "1" to "100" and shows the list; with challengeMode at zero and a
			// selectedWorld outside 1 to 4 the list stays empty.
			case 0:
				screen.loadData();
				screen.entries = new ArrayList<String>();
				if(screen.challengeMode == 0)
				{
					if(screen.selectedWorld == 1)
					{
						for(int i = 0 ; i < 100; i++)
							screen.entries.add("" + (i + 1));
					}
					else if(screen.selectedWorld == 2)
					{
						for(int i = 0 ; i < 100; i++)
							screen.entries.add("" + (i + 1));
					}
					else if(screen.selectedWorld == 3)
					{
						for(int i = 0 ; i < 100; i++)
							screen.entries.add("" + (i + 1));
					}
					else if(screen.selectedWorld == 4)
					{
						for(int i = 0 ; i < 100; i++)
							screen.entries.add("" + (i + 1));
					}
				}
				else
				{
					for(int i = 0 ; i < 100; i++)
						screen.entries.add("" + (i + 1));
				}
				screen.activity.listView.setAdapter(new LevelListAdapter(screen, screen.activity, R.layout.substage_list, screen.entries));
				screen.activity.listView.setOnItemClickListener(screen.itemClickListener);
				// 0 is View.VISIBLE.
				screen.activity.listView.setVisibility(View.VISIBLE);
				break;
				
			case 1:
				// Cases 1, 2 and 4 assume case 0 ran first; entries is null otherwise and clear
				// throws.
				screen.entries.clear();
				screen.entries = null;
				// 8 is View.GONE.
				screen.activity.listView.setVisibility(View.GONE);
				screen.board.startGame();
				screen.setScreen(screen.gameplayScreen);
				break;

			case 2:
				screen.entries.clear();
				screen.entries = null;
				screen.activity.listView.setVisibility(View.GONE);
				((ArrayAdapter<?>) (screen.activity.listView.getAdapter())).notifyDataSetChanged();
				screen.setScreen(screen.worldSelectScreen);
				break;
				
			case 3:
				screen.activity.showInterstitial();
				break;

			case 4:
				screen.entries.clear();
				screen.entries = null;
				screen.activity.listView.setVisibility(View.GONE);
				((ArrayAdapter<?>) (screen.activity.listView.getAdapter())).notifyDataSetChanged();
				screen.setScreen(screen.mainMenuScreen);
				break;
		}	 
	}
}
