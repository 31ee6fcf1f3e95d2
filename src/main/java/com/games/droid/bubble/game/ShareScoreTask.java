/*
 * When run, passes the activity and its layout to AdController.showGoogleBanner.
 */
package com.games.droid.bubble.game;

import com.games.droid.bubble.gdas.AdController;

class ShareScoreTask implements Runnable
{
	final GameActivity activity;
	ShareScoreTask(GameActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		AdController.showGoogleBanner(activity, activity.layout);
	}
}
