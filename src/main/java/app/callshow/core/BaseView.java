package app.callshow.core;

/**
 * Marker type of the views that a BasePresenter attaches to.
 */
public interface BaseView {
}
