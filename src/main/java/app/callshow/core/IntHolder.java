/*
 * Mutable box for one int, whose public field can be read and changed through any reference to the
 * holder.
 */
package app.callshow.core;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
