/*
 * Builds a one-subject list from the first element of a JSON array and shows it in the fragment's
 * horizontalList. Element 0's ID and Name fill a SubjectItem, and each entry of its Item array
 * becomes a ShowInfo of ID, Name and Img. The result replaces fragment.items and feeds a new
 * SubjectAdapter laid out by a vertical LinearLayoutManager.
 */
package app.home;


import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.subject.list.SubjectAdapter;
import app.subject.list.SubjectItem;
import tw.bridanex.ui.home.Tab1Fragment;

public class KindListLoader  implements Runnable{
    public final Tab1Fragment fragment;
    public final JSONArray array;
    public KindListLoader(Tab1Fragment fragment, JSONArray array) {
        this.fragment=fragment;
        this.array=array;
    }

    @Override
    public void run() {
        // items is replaced before parsing starts. On any failure the fragment holds an empty
        // list, and horizontalList keeps its previous adapter.
        fragment.items=new ArrayList<>();
        JSONObject jsonObject=null;
        JSONArray jsonArray=null;
        JSONObject jsonInside=null;
        SubjectItem subjectItem=null;
        try {
            // An empty array throws here, and the catch below only prints the error.
            jsonObject=this.array.getJSONObject(0);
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
            // The show list is attached whole, after every Item entry has parsed, so one bad entry
            // drops the subject entirely.
            subjectItem.episodes=showList;
            fragment.items.add(subjectItem);
            SubjectAdapter subjectAdapter=new SubjectAdapter(fragment.o(),fragment.items);
            LinearLayoutManager layoutManager=new LinearLayoutManager(fragment.o(), LinearLayoutManager.VERTICAL, false);
            fragment.horizontalList.setHasFixedSize(true);
            fragment.horizontalList.setLayoutManager(layoutManager);
            fragment.horizontalList.setAdapter(subjectAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
