/*
 * Shows each Calciatori in a row_calciatori_stat row with image, nome, ruolo and mVoto, coloring
 * mVoto red when it parses below 6 and green otherwise or when it is "-". Filtering works as in
 * CalciatoriAdapter: itemList, the constructor's list, is cleared and refilled from the
 * origItemList snapshot. Rows are display only, with no click handling.
 */
package it.pelvalin.probabiliformazioni;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalciatoriAdapterStat extends ArrayAdapter<Calciatori> {
    private List<Calciatori> itemList = null;
    private Context context;
    private ArrayList<Calciatori> origItemList;

    private static final String TEXT_DATA_KEY = "textData";
    private static final String MY_PREFERENCES = "MyPref";
    SharedPreferences prefs;
    Calciatori calciatore;
    SharedPreferences.Editor editor;
    String textData;
    private int portieri;
    private int difensori;
    private int centrocampisti;
    private int attaccanti;
    private int totale;


    public CalciatoriAdapterStat(List<Calciatori> itemList, Context ctx) {
        super(ctx, R.layout.row_calciatori_stat, itemList);
        this.itemList = itemList;
        this.context = ctx;
        this.origItemList = new ArrayList<Calciatori>();
        // Copy kept so filter can clear itemList without losing the starting players.
        this.origItemList.addAll(itemList);
    }

    public int getCount() {
        return itemList.size();
    }

    public Calciatori getItem(int arg0) {
        return itemList.get(arg0);
    }

    public long getItemId(int arg0) {
        // The id comes from the player's hashCode, so equal hash codes give equal ids.
        return itemList.get(arg0).hashCode();
    }

    public View getView(final int position, View row, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_calciatori_stat, null);

            ImageView img = row.findViewById(R.id.imageView6);
            TextView nome = row.findViewById(R.id.textView30);
            TextView ruolo = row.findViewById(R.id.textView31);
            TextView mVoto = row.findViewById(R.id.textView32);
            CheckBox check = row.findViewById(R.id.checkBox);
            holder.img = img;
            holder.nome = nome;
            holder.ruolo = ruolo;
            holder.mVoto = mVoto;
            prefs = this.getContext().getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
            editor = prefs.edit();
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Text and color are set on every bind, because a recycled row still carries the previous
        // player's text and color.
        calciatore = itemList.get(position);

        holder.img.setImageResource(calciatore.getImg());
        holder.nome.setText(calciatore.getNome());
        holder.ruolo.setText(calciatore.getRuolo());
        // mVoto must be "-" or a string Double.parseDouble accepts; "-" is tested first so it
        // never reaches the parse. For example, "5.5" turns red, while "6" parses to 6.0, is not
        // below 6.00 and turns green.
        if(!calciatore.getmVoto().equals("-")) {
            if (Double.parseDouble(calciatore.getmVoto()) < 6.00) {
                holder.mVoto.setText(calciatore.getmVoto());
                holder.mVoto.setTextColor(Color.RED);
            } else {
                holder.mVoto.setText(calciatore.getmVoto());
                holder.mVoto.setTextColor(Color.GREEN);

            }
        }else {
            holder.mVoto.setText(calciatore.getmVoto());
            holder.mVoto.setTextColor(Color.GREEN);
        }


        return row;
    }

    /**
     * Swaps in a fresh copy of the snapshot without notifying the list view; later filter calls
     * work on that copy.
     */
    public void resetData() {
        itemList = new ArrayList<Calciatori>(origItemList);
    }

    /**
     * Case-insensitive substring match on nome or ruolo. An empty query restores every player,
     * and the list shown (the constructor's, or after resetData a copy) is refilled in place.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        itemList.clear();
        if (charText.length() == 0) {
            itemList.addAll(origItemList);
        } else {
            for (Calciatori c : origItemList) {
                if (c.getNome().toLowerCase(Locale.getDefault()).contains(charText) || c.getRuolo().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    itemList.add(c);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the four views that getView binds, stored as the row's tag.
     */
    private static class ViewHolder {
        ImageView img;
        TextView nome;
        TextView ruolo;
        TextView mVoto;

    }
}
