/*
 * Builds the app's personal centre from the shared PersonCenterFragment and passes its settings in
 * through the arguments bundle.
 */
package com.zenreren.toclibrary.main.personalCenter;

import android.os.Bundle;

import com.zenreren.personalcenter.entity.PersonalCenterConfig;
import com.zenreren.personalcenter.personalCenter.PersonCenterFragment;

/**
 * The personal centre of this app.
 */
public class TocPersonCenterFragment extends PersonCenterFragment {

    public static TocPersonCenterFragment newInstance(PersonalCenterConfig config) {
        TocPersonCenterFragment fragment = new TocPersonCenterFragment();
        Bundle args = new Bundle();
        // Arguments survive fragment recreation, unlike constructor values, so the config travels
        // in the bundle as a Serializable under the key "config".
        args.putSerializable("config", config);
        fragment.setArguments(args);
        return fragment;
    }
}
