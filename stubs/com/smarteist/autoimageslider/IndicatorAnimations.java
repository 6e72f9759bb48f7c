// Small replacement for the unserved image slider library (autoimageslider): the indicator
// animation kinds (IndicatorAnimations). The replacement's indicator moves without animation.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    /**
     * Only WORM exists here, while the library defines many more kinds.
     */
    WORM
}
