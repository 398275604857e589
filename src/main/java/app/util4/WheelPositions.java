package app.util4;

/**
 * Mutable pair of integer coordinates.
 */
public class WheelPositions {
  public int x;
  public int y;

  public WheelPositions(int x, int y) {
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
