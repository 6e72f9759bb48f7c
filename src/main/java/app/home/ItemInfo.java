/*
 * Plain holder of an id, a name, a sub-name and a count.
 */
package app.home;

public class ItemInfo {
    public String id;
    public String name;
    public String subName;
    public int count;
}
