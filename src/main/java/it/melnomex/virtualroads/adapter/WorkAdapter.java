/*
 * Adapts a list of WorkoutStep objects to rows showing each workout's code and description.
 * ProgramListFragment uses it to show its program list.
 */
package it.melnomex.virtualroads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.melnomex.virtualroads.R;
import it.melnomex.virtualroads.database.WorkoutStep;

import java.util.ArrayList;

public class WorkAdapter extends BaseAdapter
{

    private final Context context;
    /**
     * Must hold WorkoutStep instances, which getView casts. The list is kept by reference, so any
     * changes to it need notifyDataSetChanged before they show.
     */
    private final ArrayList items;

    public WorkAdapter(Context context, ArrayList items)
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
        // Returns the position, not the workout.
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
        TextView txtLcodice;
        TextView txtLdescrizione;

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            View gridView = new View(context);

            // get layout from lavoro_item.xml
            convertView = inflater.inflate(R.layout.lavoro_item, null);
        }

        txtLcodice = (TextView) convertView.findViewById(R.id.lavoro_codice);
        txtLdescrizione =
                (TextView) convertView.findViewById(R.id.lavoro_desc);
        // Both fields are set on every call, so a recycled row keeps nothing from a previous
        // position.
        txtLcodice.setText(((WorkoutStep)items.get(position)).code);

        txtLdescrizione.setText(((WorkoutStep)items.get(position)).description);

        return convertView;
    }

}
