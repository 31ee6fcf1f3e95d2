/*
 * Draws only the outline of a white rounded rectangle with a 6 px stroke and 20 px corners, inset
 * to fit inside the view.
 */
package com.games.droid.bubble.gdas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

public final class RoundRectView extends View {
  private RectF bounds;
  private Paint p;
  private int color;
  private int stroke;
  private int radius;

  public RoundRectView(Context context) {
    super(context);

    bounds = new RectF();
    color = Color.WHITE;
    stroke = 6;
    radius = 20;

    p = new Paint();
    p.setStyle(Paint.Style.STROKE);
    p.setColor(color);
    p.setStrokeWidth(stroke);
    p.setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Override
  protected final void onDraw(Canvas c) {
    super.onDraw(c);
    try {
      // Insetting by the full stroke width keeps the line inside the view. On a 100x60 view the
      // rectangle runs from (6,6) to (94,54), and the 3 px half-stroke stops 3 px short of each
      // edge.
      bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
      c.drawRoundRect(bounds, radius, radius, p);
    } catch (Throwable t) {
    }
  }
}
