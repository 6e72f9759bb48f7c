/*
 * Data for one slider page: the image to show and, depending on type, an id or a link to open on
 * tap.
 */
package app.home;

public class SliderItem {
    public String id;
    public String imageUrl;
    public String link;
    public String type;

    public SliderItem() {
    }

}
