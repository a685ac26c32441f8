/*
 * Mutable float x/y pair; the no-argument form starts at the origin.
 */
package app.freestyle2;

public final class Point2F
{
  public float x;
  public float y;

  public Point2F(float x, float y)
  {
    this.x = x;
    this.y = y;
  }

  public Point2F()
  {
    this(0.0f, 0.0f);
  }

}
