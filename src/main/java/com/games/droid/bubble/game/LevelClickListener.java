/*
 * Handles a tap on a level-select row. A row opens only if its level has been reached, and the
 * check depends on challengeMode and selectedWorld. For an open row it plays the select sound
 * unless muted, hides the Android list, and fades a stage root over half a second. The completion
 * action for that world reads selectedIndex back from this listener and posts the start message. A
 * locked row, or a selectedWorld outside 1 to 4 in normal mode, does nothing.
 */
package com.games.droid.bubble.game;

import android.view.View;
import android.widget.AdapterView;

import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.games.droid.bubble.screen.ConfirmScreen;
import com.games.droid.bubble.screen.ExitScreen;

class LevelClickListener implements AdapterView.OnItemClickListener
{
	final BubbleGame game;
	/**
	 * This is the tapped row, from 0 to 99. The Unlock*Action callbacks read it after the fade, so
	 * every tap overwrites it.
	 */
	int selectedIndex;
	
	LevelClickListener(BubbleGame game)
	{
		this.game = game;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		selectedIndex = position;
		// A challengeMode of zero means normal worlds; any other value takes the challenge branch
		// below.
		if(game.challengeMode == 0)
		{
			if(game.selectedWorld == 1)
			{
				// Each world covers a block of a hundred levels, so row 5 in world 2 needs
				// bestNormalLevel of at least 106.
				if(game.bestNormalLevel >= (selectedIndex + 1))
				{
					if(game.muted == 0)
						Assets.selectSound.play();
					// The list is an Android view over the game surface, so it is hidden before
					// the scene2d fade starts.
					game.activity.listView.setVisibility(View.INVISIBLE);
					// FadeOut runs 0.5 seconds on the stage root, and the listener fires when it
					// completes.
					ConfirmScreen.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new UnlockLevelTwoAction(this)));
				}
			}
			else if(game.selectedWorld == 2)
			{
				if(game.bestNormalLevel >= (selectedIndex + 100 + 1))
				{
					if(game.muted == 0)
						Assets.selectSound.play();
					game.activity.listView.setVisibility(View.INVISIBLE);
					ConfirmScreen.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new UnlockLevelThreeAction(this)));
				}
			}
			else if(game.selectedWorld == 3)
			{
				if(game.bestNormalLevel >= (selectedIndex + 200 + 1))
				{
					if(game.muted == 0)
						Assets.selectSound.play();
					game.activity.listView.setVisibility(View.INVISIBLE);
					ConfirmScreen.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new UnlockLevelFourAction(this)));
				}
			}
			else if(game.selectedWorld == 4)
			{
				if(game.bestNormalLevel >= (selectedIndex + 300 + 1))
				{
					if(game.muted == 0)
						Assets.selectSound.play();
					game.activity.listView.setVisibility(View.INVISIBLE);
					ConfirmScreen.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new UnlockLevelFiveAction(this)));
				}
			}
		}
		else
		{
			// Otherwise progress is gated by bestChallengeLevel, with no hundred-level offset.
			if(game.bestChallengeLevel >= (selectedIndex + 1))
			{
				if(game.muted == 0)
					Assets.selectSound.play();
				game.activity.listView.setVisibility(View.INVISIBLE);
				// Challenge rows fade ExitScreen's stage and store challengeLevel rather than
				// normalLevel.
				ExitScreen.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new UnlockLevelOneAction(this)));
			}
		}
	}//END onItemClick
}//END LevelClickListener
