package shapes;

/**
 * One parsed item of an animation's shape layer.
 */
public interface ContentItem {
}
