/*
 * Home-screen widget provider that turns each placed widget into a button that opens this app's
 * launch activity. onUpdate builds the same click intent for every widget id and pushes a new
 * RemoteViews to each one.
 */
package com.games.droid.bubble.gdas.ext;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.games.droid.bubble.R;

public class GameForWidgetProvider extends AppWidgetProvider {

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager mgr, int[] appWidgetIds) {
    for (int i = 0; i < appWidgetIds.length; i++) {
      String pkg = context.getPackageName();
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
      // CLEAR_TOP together with SINGLE_TOP brings an existing instance of the launch activity
      // forward instead of stacking a new copy on top of it.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.adcommon_widget);
      rv.setOnClickPendingIntent(R.id.launcher_btn, contentIntent);
      mgr.updateAppWidget(appWidgetIds[i], rv);
    }
  }
}
