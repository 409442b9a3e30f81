/*
 * Single-activity host. onCreate wires five buttons to this listener and shows HomeFragment first,
 * and each click swaps a freshly built fragment into fragment_container.
 */
package com.garnetia.code.app.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garnetia.code.app.R;
import com.garnetia.code.app.fragment.HomeFragment;
import com.garnetia.code.app.fragment.SearchFragment;
import com.garnetia.code.app.fragment.SearchHistoryFragment;
import com.garnetia.code.app.fragment.SecondPageFragment;
import com.garnetia.code.app.fragment.ThirdPageFragment;

/**
 * Hosts the screens in fragment_container, opening on HomeFragment; the row of buttons opens each
 * screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
        findViewById(R.id.btn_second).setOnClickListener(this);
        findViewById(R.id.btn_third).setOnClickListener(this);

        // Only on a fresh start: after recreation the FragmentManager restores the previous
        // fragment, and replacing it here would throw it away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        int id = v.getId();
        if (id == R.id.btn_search) {
            fragment = new SearchFragment();
        } else if (id == R.id.btn_history) {
            fragment = new SearchHistoryFragment();
        } else if (id == R.id.btn_second) {
            fragment = new SecondPageFragment();
        } else if (id == R.id.btn_third) {
            fragment = new ThirdPageFragment();
        } else {
            fragment = new HomeFragment();
        }
        // Each switch goes on the back stack, so Back returns to the previous screen. A new
        // instance is built on every click, so no fragment state carries over from an earlier
        // visit.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }
}
