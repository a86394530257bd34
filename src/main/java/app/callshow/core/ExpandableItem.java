/*
 * Plain holder of two ints read by the selector that shows it; nothing validates the type or the
 * resource id.
 */
package app.callshow.core;

/**
 * One entry of an ExpandableSelector: its type (0 the toggle button, 1 a menu item) and the image
 * resource it shows. The three resource setters all set that one image.
 */
public class ExpandableItem {

    /**
     * Reads 0 until setType is called, so a fresh item has type 0.
     */
    private int type;
    private int resourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setButtonResource(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setItemResource(int resourceId) {
        this.resourceId = resourceId;
    }
}
