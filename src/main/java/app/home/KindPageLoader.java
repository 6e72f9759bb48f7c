/*
 * Turns every element of a JSON array after the first into a SubjectItem and shows the resulting
 * list in the fragment's myList. Each element's ID and Name name the subject, and its Item entries
 * become ShowInfo records of ID, Name and Img. Element 0 is left out here because KindListLoader
 * reads it for horizontalList.
 */
package app.home;


import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.subject.list.SubjectAdapter;
import app.subject.list.SubjectItem;
import tw.bridanex.ui.home.Tab1Fragment;

public class KindPageLoader implements Runnable {
    public final Tab1Fragment fragment;
    public final JSONArray array;
    public KindPageLoader(Tab1Fragment fragment, JSONArray array) {
        this.fragment=fragment;
        this.array=array;
    }
    @Override
    public void run() {
        fragment.items=new ArrayList<>();
        JSONObject jsonObject=null;

        JSONArray jsonArray=null;
        JSONObject jsonInside=null;
        SubjectItem subjectItem=null;
        try {
            // The loop starts at 1, so an array of length 0 or 1 leaves items empty and myList
            // untouched.
            for (int i=1;i<this.array.length();i++) {
                jsonObject=this.array.getJSONObject(i);

                subjectItem=new SubjectItem();
                subjectItem.subjectId=jsonObject.getString("ID");
                subjectItem.subjectTitle=jsonObject.getString("Name");
                ArrayList<ShowInfo> showList=new ArrayList<ShowInfo>();

                jsonArray=jsonObject.getJSONArray("Item");
                for (int j=0;j<jsonArray.length();j++) {
                    jsonInside = jsonArray.getJSONObject(j);
                    String cId=jsonInside.getString("ID");
                    String cName=jsonInside.getString("Name");
                    String cImg=jsonInside.getString("Img");
                    showList.add(new ShowInfo(cId,cName,cImg));
                }
                subjectItem.episodes=showList;
                fragment.items.add(subjectItem);
                // myList gets a fresh adapter over the list so far after each subject, so the last
                // pass shows them all. If a parse error hits the third element, the first two
                // subjects stay on screen.
                SubjectAdapter subjectAdapter=new SubjectAdapter(fragment.o(),fragment.items);
                LinearLayoutManager layoutManager=new LinearLayoutManager(fragment.o(), LinearLayoutManager.VERTICAL, false);
                fragment.myList.setHasFixedSize(true);
                fragment.myList.setLayoutManager(layoutManager);
                fragment.myList.setAdapter(subjectAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
