/*
 * Immutable row value. All four fields are final and set only by the constructor, in the order
 * title, description, imageUrl, id, so changing a row means building a new NewsItem.
 */
package app.corp.ui;

/**
 * One row of a corp list: news on the corp home, classes, experience files. The pages build it
 * from "title|kind|img|id" strings.
 */
public class NewsItem {
    public final String title;
    public final String description;
    public final String imageUrl;
    public final String id;

    public NewsItem(String title, String description, String imageUrl, String id) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.id = id;
    }
}
