package app.home;

/**
 * A plain holder. Every field stays at its default until a caller assigns it.
 */
public class ItemInfo {
    public String title;
    public String subtitle;
    public String imageUrl;
    public int count;
}
