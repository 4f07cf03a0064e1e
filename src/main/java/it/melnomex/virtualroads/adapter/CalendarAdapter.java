/*
 * Adapts a list of Session records to calendar rows showing an activity icon, the workout's code,
 * the event's day and month, and the workout's description. For each row it fetches the workout
 * from RoadDatabase by the session's workoutId, opening and closing the database around that
 * single lookup. It then reformats the session's stored date string for display.
 */
package it.melnomex.virtualroads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.melnomex.virtualroads.R;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.WorkoutStep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter
{
    /**
     * Holds Session instances, which getView casts by position.
     */
    private final ArrayList items;
    private final Context context;

    public CalendarAdapter(Context context, ArrayList items)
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
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imgAttrezzo;
        TextView calNumero;
        TextView calData;
        TextView calTitolo;


        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            View gridView = new View(context);

            // get layout from calendario_item.xml
            convertView = inflater.inflate(R.layout.calendario_item, null);
        }
        // set image based on the session's activity type
        int action = ((Session) items.get(position)).action;


        imgAttrezzo = (ImageView) convertView.findViewById(R.id.cal_attrezzo);
        // Only 1, 2 and 3 set an icon. Any other value leaves whatever image the layout or a
        // recycled row already shows.
        switch(action) {
            case 1:
                imgAttrezzo.setImageResource(R.drawable.run);
                break;
            case 2:
                imgAttrezzo.setImageResource(R.drawable.bike);
                break;
            case 3:
                imgAttrezzo.setImageResource(R.drawable.stairs);
                break;
        }

        String codProgramma;

        calNumero = (TextView) convertView.findViewById(R.id.cal_numero);

        // The database is opened and closed inside this call for one lookup, so every row drawn
        // costs one open, query and close.
        RoadDatabase database = RoadDatabase.getInstance(context);
        database.openDatabase();
        // The same WorkoutStep supplies both the code shown here and the description set further
        // down.
        WorkoutStep programma = database.getWorkoutById(((Session)items.get(position)).workoutId);
        codProgramma = programma.code;

        database.close();

        calNumero.setText( codProgramma);

        calData = (TextView) convertView.findViewById(R.id.cal_data);
        String data = ((Session) items.get(position)).data;
        // Parses the stored text in year-month-day hour:minute:second form and rewrites it as
        // day/month only, dropping the year and the time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");

        // Starts as the current time, so if parsing fails the row shows today's day and month
        // instead of the event's.
        Date DataEvento= new Date();

        try
        {
            DataEvento = formatter.parse(data);
        }
        catch (ParseException p)
        {
            p.printStackTrace();
        }

        String dataLetta = dateFormat.format(DataEvento);
        calData.setText(dataLetta);

        calTitolo = (TextView) convertView.findViewById(R.id.cal_titolo);
        String descrProgramma = programma.description;
        calTitolo.setText(descrProgramma);



        return convertView;
    }

}
