/*
 * Empty class with no fields or methods.
 */
package app.misc;

public class PlaceholderHolder {
}
