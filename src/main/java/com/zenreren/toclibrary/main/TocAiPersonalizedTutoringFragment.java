/*
 * Hosts the simulation training screen as a child fragment inside a plain container layout.
 * onCreateView inflates the container, and onViewCreated adds the child only when the child
 * fragment manager does not already hold one under the fixed tag.
 */
package com.zenreren.toclibrary.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.simulationtraining.fragment.SimulationTrainingFragment;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.toclibrary.R;

public class TocAiPersonalizedTutoringFragment extends Fragment {

    public static Fragment getInstance() {
        return new TocAiPersonalizedTutoringFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout has to contain child_fragment_container, which the transaction below
        // fills.
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String tag = "ChildFragment";
        // After recreation, the child fragment manager restores the earlier child under this tag;
        // checking first keeps a second copy from being stacked into the container.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // The grade ("K" or not) is told apart inside the simulation training itself (URL_P18 / URL_P17).
            fragment = SimulationTrainingFragment.Companion.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.child_fragment_container, fragment, tag);
            transaction.commit();
        }
    }
}
