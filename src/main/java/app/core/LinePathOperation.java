/*
 * A path step that draws a straight line to (endX, endY) in local coordinates while the path
 * itself stays in the space of the given matrix.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathOperation extends PathStep {
  public float endY;
  public float endX;

  @Override
  public final void apply(Matrix matrix, Path upToGroupPath) {
    Matrix inverse = this.matrix;
    // The inverse goes into the inherited matrix field; the path is mapped back to local space,
    // extended, then mapped forward again.
    matrix.invert(inverse);
    upToGroupPath.transform(inverse);
    upToGroupPath.lineTo(endX, endY);
    upToGroupPath.transform(matrix);
  }
}
