package app.util4;

/**
 * Mutable pair of integer coordinates.
 */
public class Point2 {
  public int x;
  public int y;

  public Point2(int x, int y) {
    this.x = x;
    this.y = y;
  }

  /** The coordinates read as a key and value pair, as the info editor's pickers read them. */
  public int getKey() {
    return x;
  }

  public int getValue() {
    return y;
  }
}
