package com.cytario.ramcleaner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.fragment.AppListFragment;

/**
 * The app manager's two pages: user apps, then system apps.
 */
public class AppPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public AppPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return AppListFragment.newInstance(position == 1);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.tab_user_apps : R.string.tab_system_apps);
    }

    // Makes notifyDataSetChanged rebuild the pages' views, so they read the new lists.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
