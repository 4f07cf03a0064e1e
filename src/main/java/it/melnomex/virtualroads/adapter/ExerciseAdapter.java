/*
 * Adapts a list of WorkoutSegment objects to rows showing each segment's duration, a sport-scaled
 * speed and a heart-rate band. The band comes from minimum and maximum thresholds that the
 * constructor reads once from shared preferences, so changed preferences only apply to a newly
 * built adapter. viewMode decides how rows are colored and whether speed is shown.
 * setSelectedPosition marks one row for highlighting.
 */
package it.melnomex.virtualroads.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.melnomex.virtualroads.R;
import it.melnomex.virtualroads.database.WorkoutSegment;

import java.util.ArrayList;

public class ExerciseAdapter extends BaseAdapter
{
    private final ArrayList items;
    private Context context;
    /**
     * Defaults to 0, so in the highlighting modes the first row is marked until
     * setSelectedPosition is called.
     */
    private int selectedPosition;
    private int viewMode;
    /**
     * Values 1, 2 and 3 choose a speed coefficient in getView, and any other value gives a speed
     * of 0.
     */
    private int sportType;
    private int sogliaMin;
    private int sogliaMax;
    private int fc;

    public ExerciseAdapter(Context context, ArrayList items, int sport, int viewMode)
    {
        this.context = context;
        this.items = items;
        this.sportType = sport;
        this.viewMode = viewMode;
        loadPreferences();
    }

    /**
     * Each value is stored as a string and parsed with Integer.parseInt, which throws
     * NumberFormatException if the stored or default text is not a whole number.
     */
    private void loadPreferences() {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        String fcDefault = context.getString(R.string.fc_default);
        fc = Integer.parseInt(sharedPref.getString(context.getString(R.string.fc_key),fcDefault));

        fcDefault = context.getString(R.string.sogliamax_default);
        sogliaMax = Integer.parseInt(sharedPref.getString(context.getString(R.string.sogliamax_key),fcDefault));

        fcDefault = context.getString(R.string.sogliamin_default);
        sogliaMin = Integer.parseInt(sharedPref.getString(context.getString(R.string.sogliamin_key),fcDefault));
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        // Makes the list redraw its rows so the highlight moves to the new position.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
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

    @Override  public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView ese_durata;
        TextView ese_velocita;
        TextView ese_smin;
        TextView ese_smax;

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            View gridView = new View(context);

            // get layout from esercizio_item.xml
            convertView = inflater.inflate(R.layout.esercizio_item, null);
        }

        WorkoutSegment workoutSegment = (WorkoutSegment)items.get(position);

        // The target rate is sogliaMin + (sogliaMax - sogliaMin) * heartRatePercent / 100 in
        // integer arithmetic, and the band spans 5% of the target on each side. For example, min
        // 100, max 180 and 50% give 80 * 50 / 100 = 40, a target of 140 and a margin of 140 * 5 /
        // 100 = 7, shown as 133 and 147.
        int heartRate = sogliaMax - sogliaMin;
        heartRate *= workoutSegment.heartRatePercent;
        heartRate /= 100;
        int heartRateTmp = sogliaMin + heartRate;
        heartRate = heartRateTmp;
        heartRateTmp = heartRate * 5 / 100;
        ese_durata = (TextView) convertView.findViewById(R.id.ese_durata);
        ese_durata.setText(Integer.toString(workoutSegment.duration));

        float coeffAction = 0;
        switch (sportType)
        {
            case 1:
                //Run
                coeffAction = 16;
                break;
            case 2:
                //Bike
                coeffAction = 35;
                break;
            case 3:
                //Step
                coeffAction = 8;
                break;
        }
        // The speed is the segment's speed times the coefficient divided by 100. A bike segment
        // with speed 50 gives 35 * 50 / 100 = 17.5, shown as "17.5", with the decimal separator
        // taken from the default locale.
        float velocita = coeffAction * workoutSegment.speed;
        velocita /= 100f;

        ese_velocita = (TextView) convertView.findViewById(R.id.ese_velocita);
        ese_velocita.setText(String.format("%.1f", velocita));

        ese_smin = (TextView) convertView.findViewById(R.id.ese_smin);
        ese_smin.setText(String.format("%d", heartRate-heartRateTmp));

        ese_smax = (TextView) convertView.findViewById(R.id.ese_smax);
        ese_smax.setText(String.format("%d", heartRate+heartRateTmp));

        // Every branch sets the background, so a recycled row never keeps an earlier highlight.
        if(viewMode == 0) {
            // highlight the selected segment
            if (position == selectedPosition)
            {
                convertView.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
            }
            else
            {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.trasparent_overlay));
            }

            ese_velocita.setText(String.format("%.1f", velocita));
        }
        else
        {
            if (viewMode == 1)
            {
                // fixed background for every segment
                convertView.setBackgroundColor(context.getResources().getColor(R.color.tab_esercizi_color));
                ese_velocita.setText(String.format("%.1f", velocita));
            }
            else
            {
                // highlight the selected segment and hide the speed
                if (position == selectedPosition)
                {
                    convertView.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
                }
                else
                {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.trasparent_overlay));
                }

                ese_velocita.setText("-");
            }
        }

        return convertView;
    }
}
