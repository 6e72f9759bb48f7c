// Small replacement for the unserved image slider library (autoimageslider): the page transform
// kinds (shrunk name d.g.a.f_2); SliderView turns one into a ViewPager.PageTransformer.
package d.g.a;

public enum f_2 {
    CUBEINDEPTHTRANSFORMATION
}
