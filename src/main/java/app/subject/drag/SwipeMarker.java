/*
 * Empty marker interface with no methods, used only as a type.
 */
package app.subject.drag;

public interface SwipeMarker {
}
