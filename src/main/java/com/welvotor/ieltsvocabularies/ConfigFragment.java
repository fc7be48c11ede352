/*
 * Lets the user set whether vocabulary playback repeats and the waiting time, both kept in the
 * private "ielts" shared preferences. The word list and position it receives are passed on
 * unchanged to a new VocViewPagerFragment when the user confirms, which replaces this fragment in
 * frame_container. They come from the constructor fields, or from the arguments bundle when
 * Android recreated the fragment through the no-arg constructor.
 */
package com.welvotor.ieltsvocabularies;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.welvotor.ieltsvocabularies.helper.CommonHelper;
import com.welvotor.ieltsvocabularies.model.Voc;

import java.util.ArrayList;

/**
 * Lint's check is silenced for the argument constructor. The words and position also go into the
 * arguments, from which a fragment that Android recreates with the no-arg constructor takes them.
 */
@SuppressLint("ValidFragment")
public class ConfigFragment extends Fragment {
	EditText waiting_time;
	/**
	 * Carried through untouched so the pager reopens on the same list and word.
	 */
	ArrayList<Voc> vocs;
	int pos;
	int catId=0;
    SharedPreferences pr;
    SharedPreferences.Editor ed;
    ToggleButton toggle;

	public ConfigFragment() {

	}

	public ConfigFragment(ArrayList<Voc> vocs, int pos) {
		this.vocs = vocs;
		this.pos = pos;
		this.catId=catId;
		Bundle args = new Bundle();
		args.putSerializable("vocs", vocs);
		args.putInt("pos", pos);
		setArguments(args);
	}

	CommonHelper myhelper;

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fields are empty only after recreation, so the bundle is read just in that case.
		if (vocs == null && getArguments() != null) {
			vocs = (ArrayList<Voc>) getArguments().getSerializable("vocs");
			pos = getArguments().getInt("pos");
		}


		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_config,
				container, false);


        pr = getActivity().getSharedPreferences("ielts", getActivity().MODE_PRIVATE);
        ed = pr.edit();
        // Defaults apply when nothing was saved yet: repeat on and a waiting time of 8.
        final Boolean isRepeat = pr.getBoolean("isRepeat", true);
        toggle=(ToggleButton) rootView.findViewById(R.id.isRepeat);
        toggle.setChecked(isRepeat);

		waiting_time = (EditText) rootView.findViewById(R.id.waitingTime);
        Integer wTime=pr.getInt("waiting_time", 8);
		waiting_time.setText(wTime.toString());
		// Puts the cursor after the existing text, e.g. after the single character of "8".
		waiting_time.setSelection(waiting_time.getText().length());


		Button btn_ok = (Button) rootView.findViewById(R.id.button1);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // The repeat flag is committed on its own first, so it is saved even when the
                // number below fails to parse.
                ed.putBoolean("isRepeat", toggle.isChecked());
                ed.commit();
                try {
                    // Text such as "12" is stored as 12.
                    ed.putInt("waiting_time",Integer.parseInt(waiting_time.getText().toString()));
                    ed.commit();
                } catch (NumberFormatException e) {
                    // keep the stored waiting time when the field is not a number
                }
				// Replace is done without a back stack entry, so this screen is not returned to
				// with Back.
				VocViewPagerFragment tab = new VocViewPagerFragment(vocs, pos);
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, tab).commit();

			}
		});


		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// Closes the keyboard the waiting time field may have opened; any failure here, such
			// as no attached activity, is ignored.
			InputMethodManager inputManager = (InputMethodManager)
					getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			inputManager.hideSoftInputFromWindow(waiting_time.getWindowToken(), 0);
		}
		catch(Exception e){
		}
	}



}
