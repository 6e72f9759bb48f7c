/*
 * Plain data holder for one subject row: its id, its title and its episode list.
 */
package app.subject.list;

import java.util.ArrayList;

import app.home.ShowInfo;

public class SubjectItem {
    public String subjectId;
    public String subjectTitle;
    public ArrayList<ShowInfo> episodes;
}
