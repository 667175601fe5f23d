/*
 * Holds a mutable grid position along with its SnakeView; isAt compares only x and y, so
 * coordinates from different views can match.
 */
package lanlenex.utok.sms;

class Coordinate {
  final SnakeView view;
  public int x;
  public int y;

  public Coordinate(SnakeView view, int x, int y) {
	  this.view = view;
    this.x = x;
    this.y = y;
  }

  public boolean isAt(Coordinate other) {
    if ((this.x == other.x) && (this.y == other.y)) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return "Coordinate: [" + this.x + "," + this.y + "]";
  }
}
