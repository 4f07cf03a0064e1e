/*
 * Turns an array of ChartEntry values into plain coloured View bars for a row layout. Each bar is
 * 8 dp wide with a 2 dp right margin, and its height is its value as a fraction of maxY times 150
 * dp, converted to pixels with the screen density.
 */
package it.melnomex.virtualroads.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * One bar per entry; a bar of value maxY fills the chart height.
 */
public class ChartAdapter extends BaseAdapter {

    private static final int CHART_HEIGHT_DP = 150;
    private static final int BAR_WIDTH_DP = 8;

    private Context context;
    private ChartEntry[] entries;
    private double maxY;

    public ChartAdapter(Context context, ChartEntry[] entries, double maxY) {
        this.context = context;
        this.entries = entries;
        this.maxY = maxY;
    }

    @Override
    public int getCount() {
        return entries.length;
    }

    @Override
    public Object getItem(int position) {
        return entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View bar = convertView != null ? convertView : new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        // A maxY of 0 gives NaN, which the cast turns into a bar of height 0.
        int height = (int) (entries[position].value / maxY * CHART_HEIGHT_DP * density);
        // With density 2 and maxY 10, an entry of 5 gives 5 / 10 * 150 * 2 = 150 px of height on a
        // 16 px wide bar; the int casts drop any fraction.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (BAR_WIDTH_DP * density), height);
        params.rightMargin = (int) (2 * density);
        bar.setLayoutParams(params);
        bar.setBackgroundColor(Color.rgb(51, 181, 229));
        return bar;
    }
}
