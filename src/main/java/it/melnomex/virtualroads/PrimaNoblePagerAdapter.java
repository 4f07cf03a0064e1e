/*
 * Builds the seven pages of PrimaNOBLE's ViewPager from the activity's mode fields, and writes
 * each new fragment back to a field on the activity. Page 0 picks a route, training, timer,
 * program or calendar screen from currentMode. Mode 60 instead starts the Seconda activity with
 * the session settings and shows the route list. Pages 4 to 6 switch between a list and a detail
 * fragment on productMode, calendarMode and statsMode, passing the detail id under "codice".
 */
package it.melnomex.virtualroads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PrimaNoblePagerAdapter extends FragmentPagerAdapter {
    final PrimaNOBLE noble;

    /**
     * Holds the fragment most recently built by getItem; each call overwrites it.
     */
    Fragment currentFragment;
    
    public PrimaNoblePagerAdapter(PrimaNOBLE parent, FragmentManager fm) {
        super(fm);
        this.noble = parent;
    }
    
    // POSITION_NONE: pages are always recreated
    @Override
	public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    
    @Override
    public Fragment getItem(int position) {
        // A fresh Bundle per call carries the arguments; it is attached only to the fragments that
        // take arguments.
        Bundle args = new Bundle();
        // A plain Fragment is what comes back when no case matches. For example, currentMode 3 on
        // page 0 matches none of 0, 1, 2, 20, 30, 40, 45, 50, 60, so a blank page is returned and
        // routesFragment keeps its old value.
        currentFragment = new Fragment();
        switch (position) {
            case 0: //ConfigFragment
            	switch(noble.currentMode) {
                    case 0:
                		currentFragment = new ConfigPercorsiFragment();
                		// Each matched page-0 case updates routesFragment, so the activity keeps a
                		// reference to the newest page-0 fragment.
                		noble.routesFragment = currentFragment;
                		break;
                	case 1:
                    	currentFragment = new PercorsoFragment();
                    	// The route id travels under the key "codice" in the fragment's arguments.
                    	args.putString("codice", noble.routeDetailId);
                    	currentFragment.setArguments(args);
                		noble.routesFragment = currentFragment;
                		break;
                	case 2:
               	        currentFragment = new TrainingConfigFragment();
               	     noble.routesFragment = currentFragment;
               	        break;
                	case 20:
               	        currentFragment = new TimerConfigFragment();
          		        noble.routesFragment = currentFragment;
          		        break;

                	case 30:
               	       	currentFragment = new FreeStartFragment();
               	     noble.routesFragment = currentFragment;
               	        break;
                	case 40:
                    	currentFragment = new ProgramListFragment();
                    	noble.routesFragment = currentFragment;
                    	break;
                	case 45:
               	       	currentFragment = new ProgramConfigFragment();
                    	//salva programName
                    	args.putString("codice", noble.programName);
                    	// The training level goes under "strumento" next to the program name.
                    	args.putInt("strumento", noble.trainingLevel);
                    	currentFragment.setArguments(args);
                    	noble.routesFragment = currentFragment;
               	       	break;
                	case 50:
                    	currentFragment = new CalendarConfigFragment2();
                    	//salva sesId
                    	args.putLong("sesId", noble.calendarTime);
                    	currentFragment.setArguments(args);
                    	noble.routesFragment = currentFragment;
               	       	break;
                	case 60:
                		//chiama la seconda activity
                       	Intent intent = new Intent(noble.getBaseContext(), Seconda.class);
                       	// All session settings go into the extras at once, whichever mode produced
                       	// them, so Seconda receives the full set every time.
                       	args.putInt("Tipo", noble.sessionType);
                       	args.putInt("Strumento", noble.trainingLevel);
                       	args.putString("CodiceDirection", noble.routeDetailId);
                       	args.putInt("Tempo", noble.timedSeconds);
                       	args.putString("CodiceAllenamento", noble.programName);
                       	args.putLong("EventoAllenamento", noble.calendarTime);
                		intent.putExtras(args); 
                    	
                    	if (intent != null) noble.startActivity(intent);
                    	//pause introduzione
                    	noble.photoPending = true;
                    	//cambia fragment corrente
                    	currentFragment = new ConfigPercorsiFragment();
                    	// Page 0 falls back to the route list after the launch. currentMode is not
                    	// changed here, so any later getItem call for page 0 with currentMode
                    	// still 60 launches Seconda again.
                    	noble.routesFragment = currentFragment;
                    	try {
							// Blocks the thread running getItem for 1000 ms before the fragment is
							// returned. An interrupt only prints the stack trace, and the method
							// continues.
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
            	// cardioFragment receives the cardio page; GattEventReceiver sends heart-rate data to
            	// it while page 2 is showing.
            	noble.cardioFragment = (CardioConfigFragment) currentFragment;
                break;
            case 3:
                currentFragment = new SocialConfigFragment();
                break;
            case 4:
            	// productMode 0 shows the product list; any other value shows the detail for
            	// productDetailId.
            	if (noble.productMode == 0) {
                	currentFragment = new ProductConfigFragment();
            	}
            	else {
                	currentFragment = new ProductDetailFragment();
                	args.putString("codice", noble.productDetailId);
                	currentFragment.setArguments(args);
            	}
            	// Set after both branches, so productsFragment always refers to the latest page-4
            	// fragment.
            	noble.productsFragment = currentFragment;
            	break;
            case 5:
            	// calendarMode 0 gives the calendar list; any other value gives the detail for
            	// calendarDetailId.
            	if (noble.calendarMode == 0) {
                	currentFragment = new CalendarConfigFragment();
            	}
            	else {
                	args.putString("codice", noble.calendarDetailId);
                	currentFragment  = new CalendarDetailFragment();
                	currentFragment.setArguments(args);
            	}
            	//salva calendarFragment
            	noble.calendarFragment = currentFragment;
            	break;
            case 6:
            	// statsMode 0 gives the statistics overview; any other value gives
            	// StatisticsFragment2 for statisticDetailId.
            	if (noble.statsMode == 0) {
                	currentFragment = new StatisticsFragment();
            	}
            	else {
                	args.putString("codice", noble.statisticDetailId);
                	currentFragment = new StatisticsFragment2();
                	currentFragment.setArguments(args);
            	}
            	//salva statisticsFragment
            	noble.statsFragment = currentFragment;
            	break;
            // Positions outside 0 to 6 get the blank Fragment; getCount limits the pager to those
            // seven.
            default:
           	break;
        }
        return currentFragment;
    }
    
    @Override
    public int getCount() {
        // Seven pages, matching cases 0 through 6 of getItem.
        return 7;
    }

}
