/*
 * Start screen for a free workout. onCreateView inflates the layout and wires the start, previous,
 * next and info buttons to listeners that all call navigate. navigate turns each action into a
 * Navigator call: "Avvia_Libero" starts with an empty id, "Back" and "Prev" open
 * "DettaglioPercorso", and anything else goes to onNavigate. The host is captured in onAttach.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

public class FreeStartFragment extends Fragment {

    private Navigator host;

    void navigate(String action) {
        // host is called without a null check, so the attaching activity must implement Navigator
        // before any button is clicked.
        if (action.compareTo("Avvia_Libero")==0)
            host.onStart("Avvia_Libero","");
        else {
            if (action.equals("Back")||action.equals("Prev"))
                host.onStart("DettaglioPercorso","");
            else
                host.onNavigate(action);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View current = inflater.inflate(R.layout.config_all_avvia, container, false);
        getResources();
        Button buttonFree = (Button) current.findViewById(R.id.all_blibero);
        buttonFree.setOnClickListener(new FreeStartListener(this));

        ImageButton bPrev = (ImageButton) current.findViewById(R.id.bPrev);
        bPrev.setOnClickListener(new FreePrevListener(this));

        ImageButton bNext = (ImageButton) current.findViewById(R.id.bNext);
        bNext.setOnClickListener(new FreeNextListener(this));

        ImageButton bInfo = (ImageButton) current.findViewById(R.id.bInfo);
        bInfo.setOnClickListener(new FreeInfoListener(this));




        return  current;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Navigator)
            this.host = (Navigator) activity;
    }

}
