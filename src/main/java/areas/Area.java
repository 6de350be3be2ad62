/*
 * Describes one detected area: its label id, colour, seed pixel coordinates and a count value
 * given at construction. Its point list stays null until setPoints; AreaDetector fills it with
 * (start, end) index runs over the row-major pixel array.
 */
package areas;

import android.graphics.Point;

import java.util.List;

public class Area {
    private short id;
    private List<Point> points;

    private int color;
    private int x;
    private int y;
    private int pixelCount;

    public Area(int color, int x, int y, int pixelCount, short id) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.pixelCount = pixelCount;
        this.id = id;
    }

    public short getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public List<Point> getPoints() {
        return points;
    }

    public int getPixelCount() {
        return pixelCount;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPoints(List<Point> p) {
        points = p;
    }
}
