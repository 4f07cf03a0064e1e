/*
 * Adapts one Route to a grid of numbered thumbnails, one cell per image index in the route's
 * private directory, falling back to a placeholder when a file is absent.
 */
package it.melnomex.virtualroads.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.melnomex.virtualroads.R;
import it.melnomex.virtualroads.database.Route;

import java.io.File;

public class RouteThumbAdapter extends BaseAdapter
{
    private Context context;
    private Route route;

    public RouteThumbAdapter(Context context, Route route)
    {
        this.context = context;
        this.route = route;
    }

    @Override
    public int getCount()
    {
        // A totalCount of 0 falls back to 50 cells, and each of those shows the placeholder unless
        // its file exists.
        return route.totalCount != 0 ? route.totalCount : 50;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override  public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView;
        TextView textView;
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            View gridView = new View(context);

            // get layout from percorso_item_small.xml
            convertView = inflater.inflate(R.layout.percorso_item_small, null);
        }
        imageView = (ImageView) convertView.findViewById(R.id.grid_item_image_small);

        textView = (TextView) convertView.findViewById(R.id.grid_item_label_small);
        // Labels are 1-based while file names are 0-based, so position 4 shows "5" and loads
        // m_image004.jpg.
        textView.setText(String.valueOf(position + 1));


        ContextWrapper cw = new ContextWrapper(context);
        // The directory is named by the route's code, and getDir creates it if it is missing.
        File icon_dir = cw.getDir(route.code, Context.MODE_PRIVATE);
        String caricaImage = String.format("m_image%03d.jpg", position);
        File mypath = new File(icon_dir, caricaImage);

        if (mypath.exists())
        {
            Bitmap bit = BitmapFactory.decodeFile(mypath.getAbsolutePath());
            imageView.setImageBitmap(bit);
        }
        else
        {
            imageView.setImageResource(R.drawable.placeholder);
        }


        return convertView;
    }
}
