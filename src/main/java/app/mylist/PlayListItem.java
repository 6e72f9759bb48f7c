package app.mylist;

/**
 * Plain playlist row. songs is shown as a count.
 */
public class PlayListItem {

    public String id;
    public String name;
    public String image;
    public String nickName;
    public String songs;
}
