/*
 * Each page is built by newInstance with one flag that picks the user or the system list.
 * onCreateView casts the host activity to AppListProvider, fetches the matching list and wraps it
 * in the inner AppAdapter, using an empty list when the provider returns null. Each row shows
 * icon, name, size, remark and date, and a tap opens a dialog chosen by the same flag. The host
 * activity must implement AppListProvider, or the cast throws ClassCastException.
 */
package com.cytario.ramcleaner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.appmanager.AppManagerInfo;
import com.cytario.ramcleaner.ui.dialog.AppUserDialog;
import com.cytario.ramcleaner.ui.dialog.SystemAppDialog;
import com.cytario.ramcleaner.util.AppUtils;

import java.util.ArrayList;

/**
 * One page of the app manager: the user apps or the system apps of its AppListProvider. The list
 * is read again each time the page's view is made, which the pager does on notifyDataSetChanged.
 */
public class AppListFragment extends Fragment {
    /**
     * The key under which newInstance stores the page flag and isSystemPage reads it.
     */
    private static final String ARG_SYSTEM = "system";

    /**
     * The flag goes in the arguments Bundle, which the framework restores when it re-creates the
     * fragment; a field would be lost.
     */
    public static AppListFragment newInstance(boolean systemApps) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SYSTEM, systemApps);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isSystemPage() {
        // Relies on newInstance having set the arguments; true means the system page.
        return getArguments().getBoolean(ARG_SYSTEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_app_list, container, false);
        // The host supplies the lists, so pages share its data instead of scanning on their own.
        AppListProvider provider = (AppListProvider) getActivity();
        // The adapter keeps the provider's own list without copying it; a fresh view is needed to
        // show a replaced list.
        ArrayList<AppManagerInfo> apps = isSystemPage() ? provider.getSystemApps() : provider.getUserApps();
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null list, not yet delivered, shows as an empty page instead of failing.
        list.setAdapter(new AppAdapter(apps != null ? apps : new ArrayList<AppManagerInfo>()));
        return list;
    }

    // Opens the dialog that fits the page: uninstall for user apps, settings for system apps.
    private void openDialog(AppManagerInfo info) {
        if (isSystemPage()) {
            // System apps get a dialog bound to the info; user apps get one that shows the app's
            // details.
            new SystemAppDialog(getActivity()).bind(info);
        } else {
            new AppUserDialog(getActivity()).showAppInfo(info);
        }
    }

    /**
     * An inner class, not a static one, so that row clicks can reach openDialog and the page's
     * flag.
     */
    private class AppAdapter extends RecyclerView.Adapter<AppHolder> {
        private final ArrayList<AppManagerInfo> apps;

        AppAdapter(ArrayList<AppManagerInfo> apps) {
            this.apps = apps;
        }

        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context and attachToRoot false, so the RecyclerView adds
            // the row itself.
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manager, parent, false));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            final AppManagerInfo info = apps.get(position);
            holder.icon.setImageDrawable(info.getIcon());
            holder.name.setText(info.getAppName());
            holder.size.setText(AppUtils.formatSize(info.getSize()));
            // The remark text is shown in the view laid out for the version.
            holder.version.setText(info.getRemark());
            holder.date.setText(info.getDateText());
            // Each bind replaces the listener, so a reused holder opens the dialog for the item it
            // now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialog(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    /**
     * Static because it needs nothing from the fragment; it caches the row's five views.
     */
    private static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        final TextView version;
        final TextView date;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
            size = view.findViewById(R.id.app_size);
            version = view.findViewById(R.id.app_version);
            date = view.findViewById(R.id.app_date);
        }
    }
}
