/*
 * Profile screen that loads age, sex, height, weight and level from SharedPreferences and shows
 * them in editable fields and spinners. From those inputs it derives a BMI, a maximum heart rate
 * and two thresholds. Listeners in this package write edited values into the package-visible
 * fields and then call saveSettings, which recalculates, refreshes the text views and persists
 * everything. Those listeners share rootView and focusCount, so saveSettings must not run before
 * onCreateView has set rootView. The prev, next and help buttons go to the host's InfoNavigator.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

public class InfoConfigFragment extends Fragment {
    /**
     * Inputs are kept as strings, exactly as typed or stored; recalculate parses them and treats
     * an empty one as a default.
     */
    String age;
    private String bmi;
    private Context context;
    String height;
    String level;
    private InfoNavigator navigator;
    /**
     * Spinner labels loaded from resources; updateBmiLabel uses the position of sex in sexOptions
     * to choose its threshold set.
     */
    private String[] sexOptions;
    private String[] levelOptions;
    private String maxThreshold;
    private String minThreshold;
    String sex;
    private String heartRate;
    String weight;

    /**
     * Recalculates first, so the saved derived values always match the current inputs. commit writes
     * synchronously.
     */
    final void saveSettings() {
        this.recalculate();
        // Each value goes under a key read from string resources, and onCreateView reads back with
        // the same keys.
        SharedPreferences.Editor editor = this.getActivity().getSharedPreferences(this.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
        editor.putString(this.getString(R.string.eta_key), this.age);
        editor.putString(this.getString(R.string.sesso_key), this.sex);
        editor.putString(this.getString(R.string.altezza_key), this.height);
        editor.putString(this.getString(R.string.peso_key), this.weight);
        editor.putString(this.getString(R.string.livello_key), this.level);
        editor.putString(this.getString(R.string.bmi_key), this.bmi);
        editor.putString(this.getString(R.string.fc_key), this.heartRate);
        editor.putString(this.getString(R.string.sogliamin_key), this.minThreshold);
        editor.putString(this.getString(R.string.sogliamax_key), this.maxThreshold);
        editor.commit();
    }

    /**
     * Derives the outputs from the current inputs and writes them into four read-only views. An
     * empty age, height or weight falls back to 43, 170 or 65.5; a non-numeric value makes the
     * parse call throw NumberFormatException.
     */
    private void recalculate() {
        float maxHeartRate;
        int age2 = this.age.equals("") ? 43 : Integer.parseInt(this.age);
        float height2 = this.height.equals("") ? 170.0f : Float.parseFloat(this.height);
        float weight2 = this.weight.equals("") ? 65.5f : Float.parseFloat(this.weight);
        // A zero height or weight gives an empty BMI instead of a division, and the label then
        // shows the plain R.string.BMI text.
        if (height2 == 0.0f || weight2 == 0.0f) {
            this.bmi = "";
        } else {
            // Height is divided by 100 before squaring; with the defaults this is 65.5 / (1.7 *
            // 1.7), formatted as 22.66.
            this.bmi = String.format("%.2f", new Object[]{weight2 / ((height2 / 100.0f) * (height2 / 100.0f))});
        }
        this.updateBmiLabel();
        // Maximum heart rate is 220 minus age, and the thresholds are 80% and 60% of it, rounded
        // to whole numbers. Age 43 gives 177, then 142 (from 141.6) and 106 (from 106.2); an age
        // of 0 blanks all three.
        if (age2 != 0) {
            maxHeartRate = 220 - age2;
            this.heartRate = String.format("%.0f", new Object[]{maxHeartRate});
            this.maxThreshold = String.format("%.0f", new Object[]{0.8f * maxHeartRate});
            this.minThreshold = String.format("%.0f", new Object[]{0.6f * maxHeartRate});
        } else {
            this.heartRate = "";
            this.maxThreshold = "";
            this.minThreshold = "";
        }
        ((TextView) this.rootView.findViewById(R.id.itbmi)).setText(this.bmi);
        ((TextView) this.rootView.findViewById(R.id.itfc)).setText(this.heartRate);
        ((TextView) this.rootView.findViewById(R.id.itsogliamax)).setText(this.maxThreshold);
        ((TextView) this.rootView.findViewById(R.id.itsogliamin)).setText(this.minThreshold);
    }

    /**
     * Maps the BMI to a category string. Sex at index 0 of sexOptions uses the cut-offs 16.5,
     * 18.5, 25, 30, 35 and 40, while index 1 uses 15.5, 17.5, 24, 29, 34 and 39.
     */
    private void updateBmiLabel() {
        String txt_suggestion;
        if (this.bmi.equals("")) {
            txt_suggestion = this.getResources().getString(R.string.BMI);
        } else {
            // String.format follows the default locale and may write a comma as the decimal
            // separator; swapping it for a dot lets Float.parseFloat read the value back.
            float bmiValue = Float.parseFloat(this.bmi.replace(",", "."));
            int index_sesso = Arrays.asList(this.sexOptions).indexOf(this.sex);
            // Each nested level means the value is not below that sex's current cut-off. For
            // example, index 0 with 22.66 passes 16.5 and 18.5 but fails 25, giving
            // R.string.normale. A sex outside indexes 0 and 1 passes every test and ends at
            // R.string.obesoterzo.
            if ((bmiValue >= 16.5D || index_sesso != 0) && (bmiValue >= 15.5D || index_sesso != 1)) {
                if ((bmiValue >= 18.5D || index_sesso != 0) && (bmiValue >= 17.5D || index_sesso != 1)) {
                    if ((bmiValue >= 25.0D || index_sesso != 0) && (bmiValue >= 24.0D || index_sesso != 1)) {
                        if ((bmiValue >= 30.0D || index_sesso != 0) && (bmiValue >= 29.0D || index_sesso != 1)) {
                            if ((bmiValue >= 35.0D || index_sesso != 0) && (bmiValue >= 34.0D || index_sesso != 1)) {
                                if ((bmiValue >= 40.0D || index_sesso != 0) && (bmiValue >= 39.0D || index_sesso != 1)) {
                                    txt_suggestion = this.getResources().getString(R.string.obesoterzo);
                                } else {
                                    txt_suggestion = this.getResources().getString(R.string.obesosecondo);
                                }
                            } else {
                                txt_suggestion = this.getResources().getString(R.string.obesoprimo);
                            }
                        } else {
                            txt_suggestion = this.getResources().getString(R.string.sovrappeso);
                        }
                    } else {
                        txt_suggestion = this.getResources().getString(R.string.normale);
                    }
                } else {
                    txt_suggestion = this.getResources().getString(R.string.sottopeso);
                }
            } else {
                txt_suggestion = this.getResources().getString(R.string.sottopeso_severo);
            }
        }
        ((TextView) this.rootView.findViewById(R.id.lbbmi2)).setText(txt_suggestion);
    }

    /**
     * Needs navigator, which onAttach sets only for a host that implements InfoNavigator.
     */
    void navigate(String direction) {
        this.navigator.onNavigate(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set first because every lookup below, and every later recalculate, goes
        // through it.
        this.rootView = inflater.inflate(R.layout.config_info, container, false);
        this.context = this.rootView.getContext();
        SharedPreferences preferences = this.getActivity().getSharedPreferences(this.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The options are loaded before any listener is attached, since updateBmiLabel depends on
        // sexOptions.
        this.sexOptions = getResources().getStringArray(R.array.sesso_array);
        this.levelOptions = getResources().getStringArray(R.array.livello_array);
        Spinner spinnerSesso = (Spinner) this.rootView.findViewById(R.id.spinSesso);
        Spinner spinnerLevel = (Spinner) this.rootView.findViewById(R.id.spinlivello);
        ArrayAdapter<String> adapterSesso = new ArrayAdapter(this.context, android.R.layout.simple_spinner_item, this.sexOptions);
        ArrayAdapter<String> adapterLevel = new ArrayAdapter(this.context, android.R.layout.simple_spinner_item, this.levelOptions);
        adapterSesso.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSesso.setAdapter(adapterSesso);
        spinnerLevel.setAdapter(adapterLevel);
        // Each stored value falls back to its own resource default when the key is absent. Each
        // spinner is positioned by finding the stored text in its adapter.
        this.sex = preferences.getString(this.getString(R.string.sesso_key), this.getResources().getString(R.string.sesso_default));
        int spinnerPosition = adapterSesso.getPosition(this.sex);
        spinnerSesso.setSelection(spinnerPosition);
        spinnerSesso.setOnItemSelectedListener(new SexSelectedListener(this));
        this.level = preferences.getString(this.getString(R.string.livello_key), this.getResources().getString(R.string.livello_default));
        spinnerPosition = adapterLevel.getPosition(this.level);
        spinnerLevel.setSelection(spinnerPosition);
        spinnerLevel.setOnItemSelectedListener(new LevelSelectedListener(this));
        this.age = preferences.getString(this.getString(R.string.eta_key), this.getResources().getString(R.string.eta_default));
        EditText etEta = (EditText) this.rootView.findViewById(R.id.iteta);
        etEta.setText(this.age);
        // Only the age field also gets the two-touch listener. All three fields save on focus
        // loss, and weight also saves on the keyboard's done action.
        etEta.setOnFocusChangeListener(new EditTextFocusListener(this,etEta));
        etEta.setOnTouchListener(new EditTextTouchListener(this, etEta));
        this.height = preferences.getString(this.getString(R.string.altezza_key), this.getResources().getString(R.string.altezza_default));
        EditText etAltezza = (EditText) this.rootView.findViewById(R.id.italtezza);
        etAltezza.setText(this.height);
        etAltezza.setOnFocusChangeListener(new EditTextFocusListener(this,etAltezza));
        this.weight = preferences.getString(this.getString(R.string.peso_key), this.getResources().getString(R.string.peso_default));
        EditText etPeso = (EditText) this.rootView.findViewById(R.id.itpeso);
        etPeso.setText(this.weight);
        etPeso.setOnFocusChangeListener(new EditTextFocusListener(this,etPeso));
        etPeso.setOnEditorActionListener(new WeightEditorActionListener(this));
        // Derived values are shown as last stored, not recomputed, until the next save.
        this.bmi = preferences.getString(this.getString(R.string.bmi_key), this.getResources().getString(R.string.bmi_default));
        ((TextView) this.rootView.findViewById(R.id.itbmi)).setText(this.bmi);
        this.heartRate = preferences.getString(this.getString(R.string.fc_key), this.getResources().getString(R.string.fc_default));
        ((TextView) this.rootView.findViewById(R.id.itfc)).setText(this.heartRate);
        this.maxThreshold = preferences.getString(this.getString(R.string.sogliamax_key), this.getResources().getString(R.string.sogliamax_default));
        ((TextView) this.rootView.findViewById(R.id.itsogliamax)).setText(this.maxThreshold);
        this.minThreshold = preferences.getString(this.getString(R.string.sogliamin_key), this.getResources().getString(R.string.sogliamin_default));
        ((TextView) this.rootView.findViewById(R.id.itsogliamin)).setText(this.minThreshold);
        ((ImageButton) this.rootView.findViewById(R.id.bPrev)).setOnClickListener(new InfoPrevClickListener(this));
        ((ImageButton) this.rootView.findViewById(R.id.bNext)).setOnClickListener(new InfoNextClickListener(this));
        ((ImageButton) this.rootView.findViewById(R.id.bInfo)).setOnClickListener(new InfoHelpClickListener(this));
        return this.rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement InfoNavigator leaves navigator null.
        if (activity instanceof InfoNavigator) {
            this.navigator = (InfoNavigator) activity;
        }
    }

    /**
     * Touch counter shared by the touch listener and every field's focus listener; the focus
     * listener resets it to 0.
     */
    int focusCount;
    /**
     * Inflated layout root, read by the listeners, recalculate and updateBmiLabel.
     */
    View rootView;
}
