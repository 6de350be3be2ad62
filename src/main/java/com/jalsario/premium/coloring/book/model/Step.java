/*
 * One point with a pattern value; x and y can be changed later, the pattern only through the
 * constructor.
 */
package com.jalsario.premium.coloring.book.model;

public class Step {
  private int x;
  private int y;
  private int pattern;

  public Step(int x, int y, int pattern) {
    this.x = x;
    this.y = y;
    this.pattern = pattern;
  }

  /**
   * Leaves x, y and pattern at zero.
   */
  public Step() {
  }

  public int getPattern() {
    return pattern;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  /**
   * The text includes x and y only.
   */
  @Override
  public String toString() {
    return "Step{" +
        "x=" + x +
        ", y=" + y +
        '}';
  }
}
