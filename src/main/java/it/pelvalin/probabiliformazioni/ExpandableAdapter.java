/*
 * Adapts a list of Group objects, each with a title and a list of Child rows, to an
 * ExpandableListView. Groups and children are read by position straight from the list passed to
 * the constructor. Each child row fills six text views from the Child getters, and rows at odd
 * positions get a green background with white text. Every group and child id is 0, and ids are
 * reported as unstable.
 */
package it.pelvalin.probabiliformazioni;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Kept by reference rather than copied, so every call reads the list's current contents.
     */
    private ArrayList<Group> gruppi;
    LayoutInflater inflater;

    public ExpandableAdapter(Context context, ArrayList<Group> grList) {
        this.gruppi = grList;
        // The inflater comes from the given context and is used for both row kinds.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return gruppi.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return gruppi.get(groupPosition).getChildrens().size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return gruppi.get(groupPosition);
    }

    @Override
    public Child getChild(int groupPosition, int childPosition) {

        return gruppi.get(groupPosition).getChildrens().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are all 0, and because hasStableIds returns false the list does not rely on them to
        // track rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Child child = getChild(groupPosition, childPosition);



        // convertView is ignored and a fresh row is inflated on every call, so white text and a
        // green background set on an odd row never carry over to an even one.
        convertView = inflater.inflate(R.layout.childlayout, null);

        TextView nuser = convertView.findViewById(R.id.textView);
        // The three left views get the plain getters, and the three right views (textView5,
        // textView7, textView6) get the getters ending in T.
        nuser.setText(child.getPercentuale());

        TextView cuser = convertView.findViewById(R.id.textView2);
        cuser.setText(child.getNome());

        TextView note = convertView.findViewById(R.id.textView4);
        note.setText(child.getRuolo());

        nuser = convertView.findViewById(R.id.textView5);
        nuser.setText(child.getPercentualeT());

        cuser = convertView.findViewById(R.id.textView7);
        cuser.setText(child.getNomeT());

        note = convertView.findViewById(R.id.textView6);
        note.setText(child.getRuoloT());

        // Odd positions (1, 3, 5, and so on) get the striped style. The first three setTextColor
        // calls reach the right-side views the variables last pointed to, and the lookups after
        // them cover all six, so every text view ends up white.
        if(childPosition % 2>0) {
            cuser.setTextColor(Color.parseColor("#ffffff"));
            nuser.setTextColor(Color.parseColor("#ffffff"));
            note.setTextColor(Color.parseColor("#ffffff"));
            convertView.setBackgroundColor(Color.parseColor("#4CAF50"));
            nuser = convertView.findViewById(R.id.textView);
            nuser.setTextColor(Color.parseColor("#ffffff"));
            nuser = convertView.findViewById(R.id.textView5);
            nuser.setTextColor(Color.parseColor("#ffffff"));
            cuser = convertView.findViewById(R.id.textView2);
            cuser.setTextColor(Color.parseColor("#ffffff"));
            cuser = convertView.findViewById(R.id.textView7);
            cuser.setTextColor(Color.parseColor("#ffffff"));
            note = convertView.findViewById(R.id.textView4);
            note.setTextColor(Color.parseColor("#ffffff"));
            note = convertView.findViewById(R.id.textView6);
            note.setTextColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final Group group = getGroup(groupPosition);
        // Group rows do reuse convertView, because only the title text differs between them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grouplayout, null);
        }
        TextView textText = convertView.findViewById(R.id.textView8);
        textText.setText(group.getTitolo());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Every child row can be selected.
        return true;
    }

}
