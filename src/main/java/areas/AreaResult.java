/*
 * Holds the original and result bitmaps together with the area list, per-pixel labels and two int
 * arrays for colours and alphas. All are set once in the constructor and exposed only through
 * getters, which return the stored references as given.
 */
package areas;

import android.graphics.Bitmap;

import java.util.List;

public class AreaResult {
    private Bitmap original;
    private Bitmap result;
    private List<Area> areas;
    private short[] labels;

    private int[] colors;
    private int[] alphas;

    public AreaResult(Bitmap original,
                      Bitmap result,
                      List<Area> areas,
                      short[] labels,
                      int[] colors,
                      int[] alphas) {
        this.original = original;
        this.result = result;
        this.areas = areas;
        this.labels = labels;

        this.colors = colors;
        this.alphas = alphas;
    }

    public short[] getLabels() {
        return labels;
    }

    public Bitmap getResult() {
        return result;
    }

    public Bitmap getOriginal() {
        return original;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public int[] getColors() {
        return colors;
    }

    public int[] getAlphas() {
        return alphas;
    }
}
