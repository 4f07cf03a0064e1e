/*
 * Adapts a list of Session records to statistics rows showing the activity icon, title, start day
 * and time, distance, average speed, duration, average heart rate and workout code. Each row looks
 * up its workout in RoadDatabase by workoutId. The Session formats its own distance, speed and
 * duration, while the heart rate goes through formatHeartRate.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatisticsAdapter extends BaseAdapter
{
    private final ArrayList items;
    private Context context;



    public StatisticsAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * Integer part padded to two digits, then a dot, then the fractional part scaled by 10 and
     * truncated.
     */
    public String formatHeartRate(double dHeartRate)
    {
        // For example, 72.86 gives 72 and (0.86 * 10) truncated to 8, so "72.8", and 7.5 gives
        // "07.5".
        int partInt = (int)(dHeartRate);
        int partDec = (int)((dHeartRate - partInt) * 10);
        return String.format("%02d.%01d", partInt, partDec);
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
        // Unlike the other adapters, the id here is the session's own sessionId, not the position.
        return ((Session)items.get(position)).sessionId;
    }

    @Override  public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imgAttrezzoS;
        TextView txtSdescrizione;
        TextView txtsdistanza;
        TextView txtsvelocita;
        TextView txtstempo;
        TextView txtscuore;
        TextView txtsallenamento;

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            View gridView = new View(context);

            // get layout from statistiche_item.xml
            convertView = inflater.inflate(R.layout.statistiche_item, null);
        }
        Session session = (Session)items.get(position);
        imgAttrezzoS = (ImageView) convertView.findViewById(R.id.stat_attivita);
        // Only values 1 to 3 set an icon, and any other value keeps the image already shown.
        switch(session.action)
        {
            case 1:
                imgAttrezzoS.setImageResource(R.drawable.run);
                break;
            case 2:
                imgAttrezzoS.setImageResource(R.drawable.bike);
                break;
            case 3:
                imgAttrezzoS.setImageResource(R.drawable.stairs);
                break;
        }

        RoadDatabase database = RoadDatabase.getInstance(context);
        database.openDatabase();
        WorkoutStep programma = database.getWorkoutById(session.workoutId);
        Calendar calEvento = Calendar.getInstance();
        // dateStart is read as epoch milliseconds and shown in the device's default time zone as
        // day/month and 24-hour time.
        calEvento.setTimeInMillis(session.dateStart);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date DataEvento = calEvento.getTime();

        txtSdescrizione = (TextView) convertView.findViewById(R.id.stat_ldescrizione);

        // title must not be null. An empty title shows the layout's label, also in a reused row.
        if(session.title.length() == 0)
        {
            //Keep the layout's label
            txtSdescrizione.setText(R.string.stat_titolo);
        }
        else
        {
            //Show Session Label
            txtSdescrizione.setText(session.title);
        }




        String dataLetta = dateFormat.format(DataEvento);
        String oraLetta = timeFormat.format(DataEvento);

        txtSdescrizione = (TextView) convertView.findViewById(R.id.stat_data);
        txtSdescrizione.setText(dataLetta);


        txtSdescrizione = (TextView) convertView.findViewById(R.id.stat_time);
        txtSdescrizione.setText(oraLetta);

        txtsdistanza = (TextView) convertView.findViewById(R.id.statitem_distanza);
        txtsdistanza.setText(session.formatDistance());

        txtsvelocita = (TextView) convertView.findViewById(R.id.statitem_velocita);
        txtsvelocita.setText(session.formatSpeedAvg());

        txtstempo = (TextView) convertView.findViewById(R.id.statitem_tempo);
        txtstempo.setText(session.formatSeconds());

        txtscuore = (TextView) convertView.findViewById(R.id.statitem_cuore);
        txtscuore.setText(formatHeartRate(session.heartRateAvg));

        txtsallenamento = (TextView) convertView.findViewById(R.id.statitem_allenamento);
        // When the lookup yields null, the code field is set to empty, which also clears a value
        // left over in a recycled row.
        if(programma != null)
        {
            String codProgramma = programma.code;
            txtsallenamento.setText(codProgramma);
        }
        else
        {
            txtsallenamento.setText("");
        }

        return convertView;

    }

}
