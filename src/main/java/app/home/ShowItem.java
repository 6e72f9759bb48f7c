/*
 * Holds one row of ShowListAdapter; ShowListResponseListener fills it field by field.
 */
package app.home;

public class ShowItem {
    public String description;
    public String id;
    public String img;
    public String name;
}
