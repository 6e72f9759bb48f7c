/*
 * A plain value holder whose four final fields are set once in the constructor, with no checks, so
 * any of them may be null.
 */
package app.home;

/**
 * One show of a sub-kind section (name, author, image and id), shown by SectionAdapter.
 */
public class SectionEntry {
    public final String name;
    public final String author;
    public final String img;
    public final String id;

    public SectionEntry(String name, String author, String img, String id) {
        this.name = name;
        this.author = author;
        this.img = img;
        this.id = id;
    }
}
