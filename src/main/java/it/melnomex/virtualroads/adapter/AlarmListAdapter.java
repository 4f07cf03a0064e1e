/*
 * Adapts a list of RoadStyle objects to rows that show each style's name in white next to a view
 * tinted with that style's color.
 */
package it.melnomex.virtualroads.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.melnomex.virtualroads.R;
import it.melnomex.virtualroads.style.RoadStyle;

import java.util.ArrayList;

public class AlarmListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Expected to hold RoadStyle instances, because getView casts each element without a check.
     */
    private ArrayList items;

    public AlarmListAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the element, and getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView txtAllarme;
        TextView sfondo;

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.allarm_adapter, null);
        }

        // Every shown value is set below on each call, so a recycled convertView keeps nothing
        // from its previous position.
        txtAllarme = (TextView) convertView.findViewById(R.id.txtAllarme);
        sfondo = (TextView) convertView.findViewById(R.id.sfondo);

        txtAllarme.setText(((RoadStyle)items.get(position)).name);
        sfondo.setBackgroundColor(((RoadStyle) items.get(position)).getColor());
        txtAllarme.setTextColor(Color.WHITE);
        // Makes the tinted view 30% opaque while the label text stays fully white.
        sfondo.setAlpha(0.3f);

        return convertView;
    }

}
