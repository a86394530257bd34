package app.callshow.core;

/**
 * Marker for screens that run their own animation sequences (splash, theme detail).
 */
public interface AnimationEndListener {
}
