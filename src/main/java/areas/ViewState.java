/*
 * Per-item view state with an index fixed at construction, plus a count and visibility that
 * default to 0 and false and change only through setters.
 */
package areas;

public class ViewState {
    private int index;
    private int count;
    private boolean visible;

    public ViewState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
