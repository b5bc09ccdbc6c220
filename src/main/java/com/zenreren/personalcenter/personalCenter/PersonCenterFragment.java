/*
 * Shows the user's name, class and level from a PersonalConfig, and opens the system settings. The
 * config may arrive before or after the view exists. setConfig fills the view at once if there is
 * one, and onViewCreated fills it from whatever config was set earlier. With no config, the text
 * fields keep their layout defaults.
 */
package com.zenreren.personalcenter.personalCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.personalcenter.R;
import com.zenreren.personalcenter.entity.PersonalCenterConfig;
import com.zenreren.personalcenter.personalCenter.sub.systemSetting.SystemSettingActivity;
import com.zenreren.personalcenter.personalCenter.widget.PersonalConfig;

/**
 * The personal centre: the user's name, class and level, and the way to the settings.
 */
public class PersonCenterFragment extends Fragment {
    protected PersonalConfig config;

    public void setConfig(PersonalConfig config) {
        this.config = config;
        if (getView() != null) {
            show(getView());
        }
    }

    /**
     * Null when no arguments were set; otherwise the PersonalCenterConfig under key "config",
     * which is null if nothing was put there.
     */
    protected PersonalCenterConfig getCenterConfig() {
        return getArguments() == null ? null : (PersonalCenterConfig) getArguments().getSerializable("config");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.perc_fragment_person_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_setting).setOnClickListener(v -> SystemSettingActivity.launch(requireActivity()));
        show(view);
    }

    private void show(View view) {
        if (config == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(config.getUserName());
        ((TextView) view.findViewById(R.id.tv_class)).setText(config.getClassName());
        ((TextView) view.findViewById(R.id.tv_level)).setText(config.getsLevel());
        // The settings entry is hidden unless the config asks for it, though its click listener
        // stays set.
        view.findViewById(R.id.tv_setting).setVisibility(config.isShowSetting() ? View.VISIBLE : View.GONE);
    }
}
