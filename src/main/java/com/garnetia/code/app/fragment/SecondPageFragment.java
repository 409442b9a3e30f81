/*
 * Holds no state or logic of its own and only inflates fragment_second_page; its public
 * no-argument constructor lets the framework recreate it by class name.
 */
package com.garnetia.code.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garnetia.code.app.R;

public class SecondPageFragment extends Fragment {


    public SecondPageFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second_page, container, false);


    }

}
