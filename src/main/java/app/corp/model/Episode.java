/*
 * Plain holder of one episode's text fields, with getters and setters that read and write the
 * fields without any conversion, so direct field access and accessor access see the same value.
 * CorpClassAfterFragment writes fields directly and copies thirteen of them into TNowPlay columns.
 * isPlay has a setter but no getter.
 */
package app.corp.model;

/**
 * One episode as the backend sends it (ID, Name, Img, Mp3, Description, BuildDate, Duration,
 * Views, ShowName, Author, Showid, Showimg, HtmlDesc). Every loader fills these fields and the
 * adapters and the player read them.
 */
public class Episode {
    /**
     * Written to TNowPlay's id column; CorpClassAfterFragment fills it from its thisTitle.
     */
    public String id;
    public String name;
    public String img;
    /** The audio URL (or a downloaded file's path) that the player plays. */
    public String mp3;
    public String description;
    public String buildDate;
    /** Length in seconds. */
    public String duration;
    /**
     * Stored as received text; nothing here parses views or duration into numbers.
     */
    public String views;
    public String showName;
    public String author;
    /**
     * "Y" marks the episode now playing (TNowPlay.isplay); the lists color its title. Loaders of
     * server data set it to "".
     */
    public String isPlay;
    /**
     * showId and showImg go into TNowPlay's showid and showimg columns.
     */
    public String showId;
    public String showImg;
    /**
     * Goes into TNowPlay's htmldesc column; CorpClassAfterFragment stores the track title here.
     */
    public String htmlDesc;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * getImage and setImage are backed by the field img, so the accessor names differ from the
     * field name.
     */
    public String getImage() { return img; }
    public void setImage(String img) { this.img = img; }
    /** The audio file: same value as mp3. */
    public String getFile() { return mp3; }
    public void setFile(String mp3) { this.mp3 = mp3; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getBuildDate() { return buildDate; }
    public void setBuildDate(String buildDate) { this.buildDate = buildDate; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getViews() { return views; }
    public void setViews(String views) { this.views = views; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    /** The slot after author: the now-playing flag. */
    public void setIsPlay(String isPlay) { this.isPlay = isPlay; }
    public String getShowId() { return showId; }
    public void setShowId(String showId) { this.showId = showId; }
    public String getShowImg() { return showImg; }
    public void setShowImg(String showImg) { this.showImg = showImg; }
    public String getHtmldesc() { return htmlDesc; }
    public void setHtmldesc(String htmlDesc) { this.htmlDesc = htmlDesc; }
}
