/*
 * Opens the address held in the R.string.cardio_compra resource in whatever app handles a view
 * intent. If no such app exists, it shows a long toast and prints the stack trace instead.
 */
package it.melnomex.virtualroads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class BuyLinkClickListener implements View.OnClickListener {
    final CardioConfigFragment owner;

    BuyLinkClickListener(CardioConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        String url = this.owner.getString(R.string.cardio_compra);
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        try {
            this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.owner.getActivity(), "Nessun browser presente per soddisfate la richiesta", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
