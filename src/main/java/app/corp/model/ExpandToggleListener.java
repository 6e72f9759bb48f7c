package app.corp.model;

import android.view.View;

public class ExpandToggleListener implements View.OnClickListener {

    public final AuthorDataFragment owner;

    public ExpandToggleListener(AuthorDataFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // descExpanded is the expanded state. When true the text collapses to 5 lines; when false
        // it expands to 200. The flag flips afterwards.
        if(view.equals(owner.showAllView)) {
            if(owner.descExpanded) {
                owner.descView.setMaxLines(5);
                owner.showAllView.setText("展開全文");
            } else {
                owner.descView.setMaxLines(200);
                owner.showAllView.setText("收起");
            }
            owner.descExpanded = !owner.descExpanded;
        }
    }

}
