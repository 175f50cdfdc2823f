/*
 * Binds a list of Storico items to rows of layoutrigastorico in a ListView. getCount, getItem and
 * getItemId read itemList rather than the base ArrayAdapter's storage. getView inflates a row
 * once, keeps its views in a ViewHolder stored as the row's tag, and refills those views on every
 * call. Both list fields point at the list given to the constructor, so changes the caller makes
 * to that list are seen on the next call.
 */
package it.pelvalin.probabiliformazioni;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class StoricoAdapter extends ArrayAdapter<Storico> {

    /**
     * Both fields hold the constructor's list; resetData points itemList back at it.
     */
    private List<Storico> itemList, origItemList;
    private Context context;

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Storico getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Storico does not override hashCode, so the id comes from the object's identity and not
        // from its contents.
        return itemList.get(position).hashCode();
    }


    public StoricoAdapter(List<Storico> itemList, Context ctx) {
        super(ctx, R.layout.layoutrigastorico, itemList);
        this.itemList = itemList;
        this.context = ctx;
        origItemList = itemList;
    }
    private static class ViewHolder{
        public TextView data,homeTeam,awayTeam,risultatoHome,risultatoAway,marcatoriHome,marcatoriAway;
        public ImageView home,away;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Used only for a new row; for a recycled row it is replaced by the holder stored in the
        // tag.
        ViewHolder holder = new ViewHolder();

        // First let's verify the convertView is not null
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layoutrigastorico, null);
            holder.data=convertView.findViewById(R.id.data);
            holder.homeTeam=convertView.findViewById(R.id.hometeam);
            holder.awayTeam=convertView.findViewById(R.id.awayteam);
            holder.risultatoHome=convertView.findViewById(R.id.homeresult);
            holder.risultatoAway=convertView.findViewById(R.id.awayresult);
            holder.marcatoriHome=convertView.findViewById(R.id.textView27);
            holder.marcatoriAway=convertView.findViewById(R.id.textView28);
            holder.home=convertView.findViewById(R.id.imageView1);
            holder.away=convertView.findViewById(R.id.imageView2);

            // Storing the holder lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            // Recycle existing view
            holder=(ViewHolder)convertView.getTag();
        }
        Storico p = itemList.get(position);

        holder.data.setText(p.getData());
        holder.homeTeam.setText(p.getHomeTeam());
        holder.awayTeam.setText(p.getAwayTeam());
        holder.risultatoHome.setText(p.getResultHome());
        holder.risultatoAway.setText(p.getResultAway());
        holder.marcatoriHome.setText(p.getMarcatoriHome());
        holder.marcatoriAway.setText(p.getMarcatoriAway());
        // Drawable ids come from getIdentifier in StoricoFragment.
        holder.home.setImageResource(p.getPhotoHome());
        holder.away.setImageResource(p.getPhotoAway());

        return convertView;
    }

    /**
     * Points itemList back at the list given to the constructor.
     */
    public void resetData() {
        itemList = origItemList;
    }



}
