package com.garnetia.code.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class ThirdPageFragment extends Fragment {

    /**
     * Fragment creation needs a public no-argument constructor.
     */
    public ThirdPageFragment() {
        // Required empty public constructor
    }

}
