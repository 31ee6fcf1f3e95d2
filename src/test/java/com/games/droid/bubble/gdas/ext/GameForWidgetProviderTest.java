/*
 * Creates a widget with the adcommon_widget layout in Robolectric's AppWidgetManager, lets
 * GameForWidgetProvider fill it, clicks its launcher button and checks that the activity started
 * is GameActivity.
 */
package com.games.droid.bubble.gdas.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.games.droid.bubble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameForWidgetProviderTest {

	@Test
	public void widgetButtonOpensTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(GameForWidgetProvider.class, R.layout.adcommon_widget);
		// Called directly with the one widget id, in place of the system's update.
		new GameForWidgetProvider().onUpdate(app, manager, new int[] { id });

		// The click runs whatever the provider set on the inflated view; the started intent is
		// then read from the application's shadow.
		shadowOf(manager).getViewFor(id).findViewById(R.id.launcher_btn).performClick();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.games.droid.bubble.game.GameActivity", started.getComponent().getClassName());
	}
}
