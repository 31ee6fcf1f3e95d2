/*
 * Drives level-select transitions from messages posted to the game handler. Message 0 fills
 * entries with "1" to "100", installs a LevelListAdapter and the click listener, and shows the
 * list. Messages 1, 2 and 4 clear entries, hide the list, and switch to gameplay, world select or
 * the main menu. Message 3 asks the activity for an interstitial, and other values are ignored.
 * Because cases 1, 2 and 4 null entries, each needs a case 0 before it.
 */
package com.games.droid.bubble.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.games.droid.bubble.R;

import java.util.ArrayList;

class StageMessageHandler extends Handler
{
	final BubbleGame game;
	
	StageMessageHandler(BubbleGame game)
	{
		this.game = game;
	}
	
	@Override
	public void handleMessage(Message msg)
	{  
		switch (msg.what)
		{  
			// Builds the hundred entries "1" to "100" and shows the list; with challengeMode at zero and a
			// selectedWorld outside 1 to 4 the list stays empty.
			case 0:
				// loadData runs before the adapter is built, so rows are drawn with whatever
				// values it sets.
				game.loadData();
				game.entries = new ArrayList<String>();
				if(game.challengeMode == 0)
				{
					if(game.selectedWorld == 1)
					{
						for(int i = 0 ; i < 100; i++)
							game.entries.add("" + (i + 1));
					}
					else if(game.selectedWorld == 2)
					{
						for(int i = 0 ; i < 100; i++)
							game.entries.add("" + (i + 1));
					}
					else if(game.selectedWorld == 3)
					{
						for(int i = 0 ; i < 100; i++)
							game.entries.add("" + (i + 1));
					}
					else if(game.selectedWorld == 4)
					{
						for(int i = 0 ; i < 100; i++)
							game.entries.add("" + (i + 1));
					}
				}
				else
				{
					for(int i = 0 ; i < 100; i++)
						game.entries.add("" + (i + 1));
				}
				// The adapter holds this same entries list, so clearing entries later also empties
				// the adapter.
				game.activity.listView.setAdapter(new LevelListAdapter(game, game.activity, R.layout.substage_list, game.entries));
				game.activity.listView.setOnItemClickListener(game.itemClickListener);
				game.activity.listView.setVisibility(View.VISIBLE);
				break;
				
			case 1:
				// entries must be non-null here, which means a case 0 must have run since the last
				// 1, 2 or 4.
				game.entries.clear();
				game.entries = null;
				game.activity.listView.setVisibility(View.GONE);
				// startGame runs before the screen switch, so the board is set up when the
				// gameplay screen shows.
				game.board.startGame();
				game.setScreen(game.gameplayScreen);
				break;

			case 2:
				game.entries.clear();
				game.entries = null;
				game.activity.listView.setVisibility(View.GONE);
				((ArrayAdapter<?>) (game.activity.listView.getAdapter())).notifyDataSetChanged();
				game.setScreen(game.worldSelectScreen);
				break;
				
			case 3:
				game.activity.showInterstitial();
				break;

			case 4:
				game.entries.clear();
				game.entries = null;
				game.activity.listView.setVisibility(View.GONE);
				((ArrayAdapter<?>) (game.activity.listView.getAdapter())).notifyDataSetChanged();
				game.setScreen(game.mainMenuScreen);
				break;
		}	 
	}
}
