/*
 * Adapts a list of Link objects to rows showing each link's code and name.
 */
package it.melnomex.virtualroads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.melnomex.virtualroads.R;
import it.melnomex.virtualroads.database.Link;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter
{

    private final Context context;
    /**
     * Elements are cast to Link in getView, so only Link instances may be added.
     */
    private final ArrayList items;

    public ProductAdapter(Context context, ArrayList items)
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
        // Returns the position, not the Link, and getItemId also returns the position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override  public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView txtPcodice;
        TextView txtPdescrizione;

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            View gridView = new View(context);

            // get layout from prodotto_item.xml
            convertView = inflater.inflate(R.layout.prodotto_item, null);
        }

        txtPcodice = (TextView) convertView.findViewById(R.id.prodotto_codice);
        txtPdescrizione = (TextView) convertView.findViewById(R.id.prodotto_desc);

        // Both texts are set on every call, so a recycled row shows only the current link.
        txtPcodice.setText(((Link)items.get(position)).code);
        txtPdescrizione.setText(((Link)items.get(position)).name);
        return convertView;

    }

}
