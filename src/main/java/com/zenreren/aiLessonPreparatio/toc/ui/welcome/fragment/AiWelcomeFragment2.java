/*
 * Fills one welcome page from the page index in its arguments. The image gets a colour from a
 * fixed cycle, and the text view gets the matching entry of the ai_welcome_pages array.
 */
package com.zenreren.aiLessonPreparatio.toc.ui.welcome.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.aiLessonPreparatio.toc.R;

/**
 * One intro page of the welcome screen; its index comes from the "position" argument.
 */
public class AiWelcomeFragment2 extends Fragment {
    /**
     * Colours cycle every three pages: index 4 takes 4 % 3 = 1, the second colour.
     */
    private static final int[] COLORS = {Color.parseColor("#0aa9fb"), Color.parseColor("#ff9800"), Color.parseColor("#4caf50")};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.ai_fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both give index 0.
        int position = getArguments() == null ? 0 : getArguments().getInt("position");
        ((ImageView) view.findViewById(R.id.img_welcome)).setBackgroundColor(COLORS[position % COLORS.length]);
        ((TextView) view.findViewById(R.id.tv_welcome)).setText(getResources().getStringArray(R.array.ai_welcome_pages)[position]);
    }
}
