/*
 * Base drawer for arrow-style decorations along a path. Subclasses implement reset, segment, arrow
 * and label drawing, and share the style, the two paths, the matrix and a PathMeasure bound to the
 * main path.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathArrowDrawer {
  public final BaseSpec style;
  public final Path path = new Path();
  public final Path arrowPath = new Path();
  public final Matrix matrix;
  public final PathMeasure pathMeasure = new PathMeasure(path, false);

  public PathArrowDrawer(BaseSpec style) {
    this.style = style;
    matrix = new Matrix();
  }

  /**
   * Returns the direction of vector (x, y) in degrees, from -180 to 180. For example, {0, 1} gives
   * 90.
   */
  public static float angleOf(float[] pos) {
    return (float) Math.toDegrees(Math.atan2(pos[1], pos[0]));
  }

  public abstract void reset();

  public abstract void drawSegment(
      Canvas canvas, Paint paint, float x, float y, int segments, int startLegsSegments, int endLegsSegments);

  public abstract void drawArrow(
      Canvas canvas, Rect bounds, float angle, boolean closeToLeft, boolean closeToRight);

  public abstract void drawLabel(Canvas canvas, Paint paint, LabelInfo labelData, int labelWidth);

  /**
   * Assumes the style is an ArrowSpec; any other style throws ClassCastException. A size of 10
   * with an inset of 2 gives 14.
   */
  public int getArrowWidth() {
    return ((ArrowSpec) style).size + 2 * ((ArrowSpec) style).inset;
  }

  public int getArrowHeight() {
    return -1;
  }

  public void drawBackground(Canvas canvas, Paint paint, int x, int y) {}
}
