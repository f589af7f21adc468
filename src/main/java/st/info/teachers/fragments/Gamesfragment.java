/*
 * Shows a grid of game names and routes each tap by its position. names and games are parallel
 * arrays, so tile i is labelled names[i] and opens games[i]. A null entry means a fragment swap in
 * the host activity instead of an activity start.
 */
package st.info.teachers.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import st.info.teachers.Moregames.AddActivity;
import st.info.teachers.Moregames.AlphaElementsActivity;
import st.info.teachers.Moregames.AlphaMathActivity;
import st.info.teachers.Moregames.ChemicalElementsActivity;
import st.info.teachers.Moregames.ColorMatchActivity;
import st.info.teachers.Moregames.DivisionActivity;
import st.info.teachers.Moregames.ElementsListActivity;
import st.info.teachers.Moregames.MemorizeActivity;
import st.info.teachers.Moregames.MixActivity;
import st.info.teachers.Moregames.MultiplyActivity;
import st.info.teachers.Moregames.SubActivity;
import st.info.teachers.R;
import st.info.teachers.pictures.PictureQuizActivity;
import st.info.teachers.wordGame.EightActivity;
import st.info.teachers.wordGame.FiveActivity;
import st.info.teachers.wordGame.FourActivity;
import st.info.teachers.wordGame.SevenActivity;
import st.info.teachers.wordGame.SixActivity;

/**
 * One tile per game or list. The first tile shows Homefragment in frame_container; every other
 * tile starts the activity at the same index of "games" with no extras.
 */
public class Gamesfragment extends Fragment {

    /**
     * Both arrays have 18 entries and must keep the same length and order. A game added to only
     * one of them shifts every later label away from its target.
     */
    static final String[] names = {"Subject quiz", "Add", "Subtract", "Multiply", "Divide", "Mix",
            "Alphabet maths", "Elements quiz", "Colour match", "Memorize", "Elements list",
            "Alphabet list", "Words 4", "Words 5", "Words 6", "Words 7", "Words 8", "Picture quiz"};
    /**
     * Index 0 is null, which marks the "Subject quiz" tile.
     */
    static final Class<?>[] games = {null, AddActivity.class, SubActivity.class,
            MultiplyActivity.class, DivisionActivity.class, MixActivity.class,
            AlphaMathActivity.class, ChemicalElementsActivity.class, ColorMatchActivity.class,
            MemorizeActivity.class, ElementsListActivity.class, AlphaElementsActivity.class,
            FourActivity.class, FiveActivity.class, SixActivity.class, SevenActivity.class,
            EightActivity.class, PictureQuizActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.games_frag, container, false);

        GridView grid = view.findViewById(R.id.gamesGridId);
        // The plain ArrayAdapter constructor needs games_tile to be a TextView and sets each
        // tile's text to names[i].
        grid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.games_tile, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 takes this branch. Any other position starts a class, so tapping
                // "Multiply" at position 3 starts MultiplyActivity.
                if (games[position] == null) {
                    // replace removes this grid from frame_container and puts a new Homefragment
                    // there. No back stack entry is added, so Back does not bring the grid back
                    // through the fragment manager.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, new Homefragment())
                            .commit();
                } else {
                    startActivity(new Intent(getActivity(), games[position]));
                }
            }
        });
        return view;
    }
}
