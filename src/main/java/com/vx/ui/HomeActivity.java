/*
 * Main screen that inflates the home layout and fills its view pager with pages from
 * ViewPagerAdapter; a More click opens MoreActivity.
 */
package com.vx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vox.alfaasss.R;
import com.vx.ui.More.MoreActivity;
import com.vx.ui.adapter.ViewPagerAdapter;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps ViewPagerAdapter.pageLimit pages on each side of the current one alive, so their
        // fragments are not torn down while swiping.
        viewPager.setOffscreenPageLimit(ViewPagerAdapter.pageLimit);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    public void MoreClick(View view) {
        startActivity(new Intent(HomeActivity.this, MoreActivity.class));
    }
}
