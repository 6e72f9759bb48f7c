package app.home;

/**
 * Plain data holder; fields are public and stay null when built with the no-arg constructor.
 */
public class ShowInfo {
    public String description;
    public String id;
    public String name;

    public ShowInfo() {}

    public ShowInfo(String description, String id, String name) {
        this.description = description;
        this.id = id;
        this.name = name;
    }
}
