/*
 * Shows each word's English text as a full-page TextView in a ViewPager and advances the page on a
 * timer while the fragment is resumed. The words and start position travel in the arguments bundle
 * and are read back in onCreateView, so a fragment that Android recreates with the no-argument
 * constructor gets them too. onResume reads the repeat flag and the delay from the "ielts"
 * preferences and posts nextWord, which reposts itself each time it runs. onPause removes it.
 * Tapping a page opens LearnVocabularyActivity for that word's id, and the settings item swaps in
 * ConfigFragment with the words and the page now shown.
 */
package com.welvotor.ieltsvocabularies;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotor.ieltsvocabularies.model.Voc;

import java.util.ArrayList;

/**
 * A page for each word, moving on by itself every waiting_time seconds. Lint's check is silenced
 * for the argument constructor, whose words and position stay in the arguments, as in
 * ConfigFragment.
 */
@SuppressLint("ValidFragment")
public class VocViewPagerFragment extends Fragment {
    ArrayList<Voc> vocs;
    int pos;
    ViewPager pager;
    /**
     * One Handler both posts and removes nextWord, so removeCallbacks in onPause finds the pending
     * run.
     */
    private final Handler handler = new Handler();
    private boolean isRepeat;
    private int waitingTime;

    /**
     * Android recreates the fragment through this constructor and restores the arguments set by
     * the other one.
     */
    public VocViewPagerFragment() {

    }

    public VocViewPagerFragment(ArrayList<Voc> vocs, int pos) {
        Bundle args = new Bundle();
        args.putSerializable("vocs", vocs);
        args.putInt("pos", pos);
        setArguments(args);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast is unchecked because the bundle holds the ArrayList put by the constructor.
        // Reading it here rather than in the constructor also covers a recreated fragment.
        vocs = (ArrayList<Voc>) getArguments().getSerializable("vocs");
        pos = getArguments().getInt("pos");
        // Without this, onCreateOptionsMenu and the settings item would never be reached.
        setHasOptionsMenu(true);
        pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return vocs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the TextView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final Voc voc = vocs.get(position);
                TextView page = new TextView(getActivity());
                page.setText(voc.getEn());
                page.setTextSize(36);
                page.setGravity(Gravity.CENTER);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LearnVocabularyActivity.class);
                        // Each page captures its own Voc, so the id is that of the word on the
                        // page tapped.
                        intent.putExtra("id", voc.getId());
                        startActivity(intent);
                    }
                });
                // The adapter must add the view itself, and destroyItem removes the same object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the pager has pages to move to.
        pager.setCurrentItem(pos);
        return pager;
    }

    /** Moves to the next word; after the last, back to the first when isRepeat. */
    private final Runnable nextWord = new Runnable() {
        @Override
        public void run() {
            // With 3 words, from page 2 next is 3, which is not below the size. With isRepeat the
            // pager goes back to 0; otherwise it stays on the last page.
            int next = pager.getCurrentItem() + 1;
            if (next < vocs.size()) {
                pager.setCurrentItem(next);
            } else if (isRepeat) {
                pager.setCurrentItem(0);
            }
            // Reposts on every run, even when the pager did not move, until onPause removes it. A
            // waitingTime of 8 gives 8000 ms.
            handler.postDelayed(this, waitingTime * 1000L);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The settings that ConfigFragment saves.
        SharedPreferences pr = getActivity().getSharedPreferences("ielts", Context.MODE_PRIVATE);
        isRepeat = pr.getBoolean("isRepeat", true);
        // When nothing has been saved, repeat is on and the delay is 8 seconds.
        waitingTime = pr.getInt("waiting_time", 8);
        // The settings are read again on every resume, so a changed delay applies when the pager
        // comes back.
        handler.postDelayed(nextWord, waitingTime * 1000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the runnable would keep firing and moving a pager that is no longer shown.
        handler.removeCallbacks(nextWord);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.voc_pager, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            // Passes the current page rather than the original pos.
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new ConfigFragment(vocs, pager.getCurrentItem()))
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
