/*
 * Immutable value. The four String fields are final and set once by the constructor, in the order
 * name, description, img, id, with no checks, so null values pass through unchanged.
 */
package app.home;

/**
 * One preview row of a home section (name, description, image and id), shown by
 * SectionedListAdapter.
 */
public class EpisodePreview {
    public final String name;
    public final String description;
    public final String img;
    public final String id;

    public EpisodePreview(String name, String description, String img, String id) {
        this.name = name;
        this.description = description;
        this.img = img;
        this.id = id;
    }
}
