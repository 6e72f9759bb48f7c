package app.corp.model;

/**
 * One episode as the backend sends it (ID, Name, Img, Mp3, Description, BuildDate, Duration,
 * Views, ShowName, Author, Showid, Showimg, HtmlDesc). Every loader fills these fields and the
 * adapters and the player read them.
 */
public class Episode {
    public String id;
    public String name;
    public String img;
    /** The audio URL (or a downloaded file's path) that the player plays. */
    public String mp3;
    public String description;
    public String buildDate;
    /** Length in seconds. */
    public String duration;
    public String views;
    public String showName;
    public String author;
    public String showId;
    public String showImg;
    public String htmlDesc;
}
