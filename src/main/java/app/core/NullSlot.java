/*
 * Every query method returns -1 regardless of input, and setLimit discards its argument, so no
 * state is kept.
 */
package app.core;

public class NullSlot {
    public int findSlot(boolean sel) {
        return -1;
    }

    public void setLimit(int limit) {

    }

    public int getCount() {
        return -1;
    }

    public int getWidth() {
        return -1;
    }
}
