/*
 * Plain holder for a show's id, name and image; the empty constructor leaves all three null.
 */
package app.home;

public class ShowInfo {
    public String id;
    public String name;
    public String img;

    public ShowInfo() {}

    public ShowInfo(String id, String name, String img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }
}
