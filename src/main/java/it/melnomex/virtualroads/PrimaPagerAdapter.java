/*
 * Builds the seven pages of Prima's ViewPager, choosing each fragment from Prima's state fields
 * and storing it back on Prima. Page 0 picks a route, training, timer, program or calendar screen
 * from screenState. State 60 unregisters the GATT receiver, starts Seconda with the session
 * settings, and shows the route list again. Pages 4 to 6 switch between a list and a detail
 * fragment on productsState, calendarState and statisticsState.
 */
package it.melnomex.virtualroads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PrimaPagerAdapter extends FragmentPagerAdapter {
    final Prima prima;
    /**
     * Holds the fragment most recently built by getItem; each call overwrites it.
     */
    Fragment currentFragment;
    
    public PrimaPagerAdapter(Prima parent, FragmentManager fm) {
        super(fm);
        this.prima = parent;
    }
    
    // POSITION_NONE: pages are always recreated
    @Override
	public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Returned as a blank page when no case matches. For example, screenState 10 on page 0
        // matches none of the listed states, and routesFragment then keeps its previous value.
        currentFragment = new Fragment();
        switch (position) {
            case 0: //ConfigFragment
            	switch(prima.screenState) {
                    case 0:
                		currentFragment = new ConfigPercorsiFragment();
                		// Each matched page-0 case updates routesFragment, so Prima keeps a
                		// reference to the newest page-0 fragment.
                		prima.routesFragment = currentFragment;
                		break;
                	case 1:
                    	currentFragment = new PercorsoFragment();
                    	// The route id is passed under the key "codice".
                    	args.putString("codice", prima.detailRouteId);
                    	currentFragment.setArguments(args);
                		prima.routesFragment = currentFragment;
                		break;
                	case 2:
               	        currentFragment = new TrainingConfigFragment();
               	        prima.routesFragment = currentFragment;
               	        break;
                	case 20:
               	        currentFragment = new TimerConfigFragment();
          		        prima.routesFragment = currentFragment;
          		        break;

                	case 30:
               	       	currentFragment = new FreeStartFragment();
               	       	prima.routesFragment = currentFragment;
               	        break;
                	case 40:
                    	currentFragment = new ProgramListFragment();
                    	prima.routesFragment = currentFragment;
                    	break;
                	case 45:
               	       	currentFragment = new ProgramConfigFragment();
                    	//salva programName
                    	args.putString("codice", prima.programName);
                    	// trainingType goes under "strumento" alongside the program name.
                    	args.putInt("strumento", prima.trainingType);
                    	currentFragment.setArguments(args);
                    	prima.routesFragment = currentFragment;
               	       	break;
                	case 50:
                    	currentFragment = new CalendarConfigFragment2();
                    	//salva sesId
                    	args.putLong("sesId", prima.calendarTimestamp);
                    	currentFragment.setArguments(args);
                    	prima.routesFragment = currentFragment;
               	       	break;
                	case 60:
                		//stoppa il ble service
                    	if (prima.receiverRegistered) {
                    		prima.unregisterReceiver(prima.gattReceiver);
                    		prima.receiverRegistered = false;
                    	}
                		//chiama la seconda activity
                       	Intent intent = new Intent(prima.getBaseContext(), Seconda.class);
                       	// The same extras are sent whatever the mode, so Seconda always receives
                       	// every session setting.
                       	args.putInt("Tipo", prima.activityMode);
                       	args.putInt("Strumento", prima.trainingType);
                       	args.putString("CodiceDirection", prima.detailRouteId);
                       	args.putInt("Tempo", prima.timerSeconds);
                       	args.putString("CodiceAllenamento", prima.programName);
                       	args.putLong("EventoAllenamento", prima.calendarTimestamp);
                		intent.putExtras(args); 
                    	
                    	if (intent != null) prima.startActivity(intent);
                    	//pause introduzione
                    	prima.introShown = true;
                    	
                    	//cambia fragment corrente
                    	currentFragment = new ConfigPercorsiFragment();
                    	// Page 0 falls back to the route list after the launch. screenState stays
                    	// 60 here, so another getItem call for page 0 would launch Seconda again.
                    	prima.routesFragment = currentFragment;
                    	try {
							// Blocks the calling thread for 1000 ms before returning. An interrupt
							// is only printed, and execution continues.
							Thread.sleep(1000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

               	       	break;
            	}
            	break;
            case 1:
            	currentFragment = new InfoConfigFragment();
                break;
            case 2:
            	currentFragment = new CardioConfigFragment();
            	// Stored so Prima can reach the cardio page later.
            	prima.cardioFragment = (CardioConfigFragment) currentFragment;
                break;
            case 3:
                currentFragment = new SocialConfigFragment();
                break;
            case 4:
            	// productsState 0 shows the product list; any other value shows the detail for
            	// productId.
            	if (prima.productsState == 0) {
                	currentFragment = new ProductConfigFragment();
            	}
            	else {
                	currentFragment = new ProductDetailFragment();
                	args.putString("codice", prima.productId);
                	currentFragment.setArguments(args);
            	}
            	prima.productsFragment = currentFragment;
            	break;
            case 5:
            	// calendarState 0 shows CalendarConfigFragment; any other value shows the detail
            	// for calendarDetailId.
            	if (prima.calendarState == 0) {
                	currentFragment = new CalendarConfigFragment();
            	}
            	else {
                	args.putString("codice", prima.calendarDetailId);
                	currentFragment  = new CalendarDetailFragment();
                	currentFragment.setArguments(args);
            	}
            	//salva calendarFragment
            	prima.calendarFragment = currentFragment;
            	break;
            case 6:
            	// statisticsState 0 shows the overview; any other value shows StatisticsFragment2
            	// for statisticsId.
            	if (prima.statisticsState == 0) {
                	currentFragment = new StatisticsFragment();
            	}
            	else {
                	args.putString("codice", prima.statisticsId);
                	currentFragment = new StatisticsFragment2();
                	currentFragment.setArguments(args);
            	}
            	//salva statisticsFragment
            	prima.statisticsFragment = currentFragment;
            	break;
            // Positions beyond 0 to 6 return the blank Fragment; getCount keeps the pager within
            // seven pages.
            default:
           	break;
        }
        return currentFragment;
    }
    
    @Override
    public int getCount() {
        // Seven pages, one per case 0 to 6 in getItem.
        return 7;
    }

}
