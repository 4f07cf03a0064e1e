/*
 * Adapts two parallel string arrays to a grid of routes. Each cell shows a label and, when the
 * file exists, the first image stored in that route's private directory, otherwise a placeholder.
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

import java.io.File;

public class RouteGridAdapter extends BaseAdapter
{

    private Context context;
    private final String[] labels;
    /**
     * Indexed with the same position as labels. getCount uses labels.length, so this array must be
     * at least as long.
     */
    private final String[] dirNames;

    public RouteGridAdapter(Context context, String[] labels, String[] dirNames)
    {
        this.context = context;
        this.labels = labels;
        this.dirNames = dirNames;
    }

    @Override
    public int getCount()
    {
        return labels.length;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView;
        TextView textView;
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            View gridView = new View(context);

            // get layout from percorso_item.xml
            convertView = inflater.inflate(R.layout.percorso_item, null);
        }
        imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);


        textView = (TextView) convertView.findViewById(R.id.grid_item_label);
        textView.setText(labels[position]);

        // the first image in the route's directory is used as thumbnail
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the app-private directory if it does not exist yet, so the check below
        // only tests whether the file is there.
        File icon_dir = cw.getDir(dirNames[position], Context.MODE_PRIVATE);
        // Always the index-0 file, which formats as f_image000.jpg.
        String caricaImage = String.format("f_image%03d.jpg", 0);
        File mypath = new File(icon_dir, caricaImage);

        if (mypath.exists())
        {
            // A file that BitmapFactory cannot decode yields null, which leaves the image view
            // empty instead of showing the placeholder.
            Bitmap bit = BitmapFactory.decodeFile(mypath.getAbsolutePath());
            imageView.setImageBitmap(bit);
        }
        else
        {
            imageView.setImageResource(R.drawable.placeholder);
        }
        imageView.refreshDrawableState();

        return convertView;
    }

}
