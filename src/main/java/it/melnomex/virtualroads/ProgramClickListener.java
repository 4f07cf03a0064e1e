/*
 * Handles a tap on a row of the program list by storing the tapped program's code in the owning
 * fragment and then asking that fragment to open the start-program screen.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.AdapterView;

import it.melnomex.virtualroads.database.WorkoutStep;

class ProgramClickListener implements AdapterView.OnItemClickListener
{
    final ProgramListFragment fragment;

    ProgramClickListener(ProgramListFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // This must run before openScreen, which passes selectedProgram on. The position indexes
        // programs, the same list the fragment's WorkAdapter shows.
        fragment.selectedProgram = ((WorkoutStep)fragment.programs.get(position)).code;
        fragment.openScreen("Avvia_Programma");
    }
}
