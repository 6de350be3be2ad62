/*
 * A mutable float width/height pair that SizeUtils reads as input and writes results into.
 */
package areas;

public class SizeF {
    public float width;
    public float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public SizeF() {}

    @Override
    public String toString() {
        return "Size[" + width + ", " + height + "]";
    }
}
