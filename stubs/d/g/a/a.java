// Small replacement for the unserved image slider library (autoimageslider): the indicator
// animation kinds (shrunk name d.g.a.a). The replacement's indicator moves without animation.
package d.g.a;

public enum a {
    WORM
}
