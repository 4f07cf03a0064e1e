/*
 * Opens the detail page for a tapped session. The row position picks the Session in records, whose
 * id is stored as selectedId before "DettaglioStatistica" is dispatched.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.AdapterView;

import it.melnomex.virtualroads.database.Session;

class StatisticsItemClickListener
implements AdapterView.OnItemClickListener
{
  StatisticsItemClickListener(StatisticsFragment f)
  {
    fragment = f;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long row)
  {
    fragment.selectedId = Long.toString(((Session)fragment.records.get(position)).sessionId);
    fragment.dispatchAction("DettaglioStatistica");
  }

  final StatisticsFragment fragment;
}
