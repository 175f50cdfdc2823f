package it.pelvalin.probabiliformazioni;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * getCount, getItem and getView all read itemList, so replacing that field changes what the list
 * shows.
 */
public class FormazioniAdapter extends ArrayAdapter<Formazioni> {
    private List<Formazioni> itemList;
    private List<Formazioni> origItemList;
    private Context context;
    private Filter itemFilter;

    public FormazioniAdapter(List<Formazioni> itemList, Context ctx) {
        super(ctx, R.layout.row_formazioni, itemList);
        this.itemList = itemList;
        this.context = ctx;
        // This is the same list object as itemList, not a copy, so changes made through either
        // field show in both.
        origItemList = itemList; //Per resettare la lista
    }

    public int getCount() {
        return itemList.size();
    }

    public Formazioni getItem(int position) {
        return itemList.get(position);
    }

    public long getItemId(int position) {
        // Formazioni does not override hashCode, so the id follows object identity.
        return itemList.get(position).hashCode();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // When a recycled view arrives, this new holder is replaced by the one stored in its tag.
        ViewHolder holder = new ViewHolder();

        // First let's verify the convertView is not null
        if (convertView == null) {
            // This a new view we inflate the new layout
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent ignores the layout params of the row's root view.
            convertView = inflater.inflate(R.layout.row_formazioni, null);
            // Now we can fill the layout with the right values
            TextView txtHome = convertView.findViewById(R.id.textView2);
            TextView txtAway = convertView.findViewById(R.id.textView3);
            ImageView ImgHome = convertView.findViewById(R.id.imageView2);
            ImageView ImgAway = convertView.findViewById(R.id.imageView3);
            TextView txtDatamatch = convertView.findViewById(R.id.textView4);
            holder.home=txtHome;
            holder.away=txtAway;
            holder.imgHome=ImgHome;
            holder.imgAway=ImgAway;
            holder.dataMatch=txtDatamatch;
            convertView.setTag(holder);
        }
        else
        {
            // Every recycled view carries the holder attached when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        Formazioni fm = itemList.get(position);// Trying to get the object at the current position
        // And finally inflate the values
        holder.home.setText(fm.getHome());

        holder.away.setText(fm.getAway());
        holder.imgHome.setImageResource(fm.getImgHome());
        holder.imgAway.setImageResource(fm.getImgAway());
        holder.dataMatch.setText(fm.getDataMatch());
        // Now we can return the view
        return convertView;
    }

    private static class ViewHolder {
        public TextView home;
        public TextView away;
        public ImageView imgHome;
        public ImageView imgAway;
        public TextView dataMatch;
    }

    /**
     * Points itemList back at the list passed to the constructor.
     */
    public void resetData() {
        itemList = origItemList; //Qui si resetta
    }


}
