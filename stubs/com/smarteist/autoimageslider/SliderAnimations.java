// Small replacement for the unserved image slider library (autoimageslider): the page transform
// kinds (SliderAnimations); SliderView turns one into a ViewPager.PageTransformer.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * Only this transform exists here, while the library defines many more.
     */
    CUBEINDEPTHTRANSFORMATION
}
