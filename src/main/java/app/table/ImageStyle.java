package app.table;

/**
 * The style of images in a view configuration.
 */
public interface ImageStyle {
}
