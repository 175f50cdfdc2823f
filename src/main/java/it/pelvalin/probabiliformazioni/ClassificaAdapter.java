/*
 * Binds each Classifica to a row_classifica row, filling an image and six text views, and colors
 * the row background by list position: indices 0 to 3 share one color, 4 and 5 each have their
 * own, 17 to 19 share another and the rest are white. Because colors follow list order, the list
 * must already be in table order. There is no filtering, and resetData only points itemList back
 * at the constructor's list.
 */
package it.pelvalin.probabiliformazioni;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ClassificaAdapter extends ArrayAdapter<Classifica> {
    private List<Classifica> itemList = null;
    private Context context;
    private List<Classifica> origItemList;

    public ClassificaAdapter(List<Classifica> itemList, Context ctx) {
        super(ctx, R.layout.row_classifica, itemList);
        this.itemList = itemList;
        this.context = ctx;
        // origItemList is the same list object as itemList, not a copy.
        this.origItemList = itemList;
    }

    public int getCount() {
        return itemList.size();
    }

    public Classifica getItem(int arg0) {
        return itemList.get(arg0);
    }

    public long getItemId(int arg0) {
        // The id comes from the row's hashCode, so equal hash codes give equal ids.
        return itemList.get(arg0).hashCode();
    }

    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row looks up its views once and stores them in its tag; a recycled row reuses that
        // holder.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_classifica, null);

            ImageView img = row.findViewById(R.id.imageView4);
            TextView numero = row.findViewById(R.id.textView6);
            TextView squadra = row.findViewById(R.id.textView7);
            TextView promozione = row.findViewById(R.id.textView8);
            TextView punti = row.findViewById(R.id.textView9);
            TextView differenzaReti = row.findViewById(R.id.textView10);
            TextView partite = row.findViewById(R.id.textView11);
            holder.img = img;
            holder.posizione = numero;
            holder.squadra = squadra;
            holder.promozione = promozione;
            holder.punti = punti;
            holder.differenzaReti=differenzaReti;
            holder.partite=partite;

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Every field is set on each bind, since a recycled row still shows the previous entry's
        // values.
        Classifica c = itemList.get(position);

        holder.img.setImageResource(c.getImg());
        holder.posizione.setText(c.getNumero());
        holder.squadra.setText(c.getSquadra());
        holder.promozione.setText(c.getPromozione());
        holder.punti.setText(c.getPunti());
        holder.differenzaReti.setText(c.getDifferenzaReti());
        holder.partite.setText(c.getPartite());

        /**Colorazione della classifica e settaggio del colore*/
        if(position == 0 || position == 1 || position == 2 || position == 3) {
            row.setBackgroundColor(Color.parseColor("#FF65D76A"));
        }else if(position == 4){
            row.setBackgroundColor(Color.parseColor("#FF6C96FF"));
        }else if(position == 5){
            row.setBackgroundColor(Color.parseColor("#ff33b5e5"));
        }else if(position == 19 || position == 18 || position == 17){
             row.setBackgroundColor(Color.parseColor("#f95e5e"));
        }else
            row.setBackgroundColor(Color.parseColor("#FFFFFF"));


        return row;
    }
    public void resetData() {
        // Since origItemList is the same object, this restores the constructor's list reference,
        // not any earlier contents.
        itemList = origItemList;
    }


    /**
     * Holds the seven views looked up once per inflated row; posizione shows getNumero.
     */
    private static class ViewHolder {
        ImageView img;
        TextView posizione;
        TextView squadra;
        TextView punti;
        TextView promozione;
        TextView differenzaReti;
        TextView partite;
    }
}
