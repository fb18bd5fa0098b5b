/*
 * Supplies three pages in a fixed order, contacts, dialpad and recents, to a fragment pager, with
 * matching titles. The fragments are created once in the constructor and held in public fields, so
 * getItem always returns the same instances and callers can reach them directly.
 */
package com.vx.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.vx.ui.contacts.ContactsFragment;
import com.vx.ui.dialpad.DialerFragment;
import com.vx.ui.recents.RecentFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    final int pageCount = 3;
    public static int pageLimit = 10;
    private String[] titles = {"Contacts ", " Dialpad ", " Recents "};

    public ContactsFragment contactsFragment;
    public DialerFragment dialerFragment;
    public RecentFragment recentFragment;


    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        Log.i("ViewPagerAdapter", "Creating objects from fragments");
        contactsFragment = new ContactsFragment();
        dialerFragment = new DialerFragment();
        recentFragment = new RecentFragment();


    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
        Fragment fragment = null;
        switch (position) {
            case 0:
                Log.i("ViewPagerAdapter", "item zero");
                fragment = contactsFragment;
                break;
            case 1:
                Log.i("ViewPagerAdapter", "item one");
                fragment = dialerFragment;
                break;
            case 2:
                Log.i("ViewPagerAdapter", "item two");
                fragment = recentFragment;
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed directly, so position must be 0, 1 or 2.
        Log.i("ViewPagerAdapter", "item title::" + titles[position]);
        return titles[position];
    }


}
