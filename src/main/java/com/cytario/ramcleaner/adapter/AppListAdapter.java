/*
 * Binds each AppItem of the caller's list to a row with icon, label, formatted size and checkbox,
 * and changes those same items in place when the user acts on them. A tap flips the item's
 * selected flag; a long press hands the item to AskIgnoreDialog and waits for its listener. Both
 * paths end in onItemChanged, which redraws every row first and then tells the owner, so the owner
 * can recompute totals from the list it shares with this adapter.
 */
package com.cytario.ramcleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.appmanager.AppItem;
import com.cytario.ramcleaner.ui.dialog.AskIgnoreDialog;
import com.cytario.ramcleaner.util.AppUtils;

import java.util.List;

/**
 * The scan result list. A tap on an unlocked app selects or deselects it; a long press opens the
 * ignore-list dialog for it. Either change is reported through CleanCallback.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    private final Context context;
    /**
     * Held by reference from the constructor, so the owner and this adapter see the same items and
     * the same selected flags.
     */
    private final List<AppItem> apps;
    private final CleanCallback callback;

    public interface CleanCallback {
        void onAppsChanged();
    }

    public AppListAdapter(Context context, List<AppItem> apps, CleanCallback callback) {
        this.context = context;
        this.apps = apps;
        this.callback = callback;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app_clean, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AppItem item = apps.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.label.setText(item.label);
        holder.size.setText(AppUtils.formatSize(item.size));
        holder.check.setChecked(item.selected);
        // A locked item shows a disabled checkbox, and the row click below also leaves it
        // unchanged.
        holder.check.setEnabled(!item.locked);
        // Listeners are set again on every bind because holders are reused for other positions;
        // each closure captures the item bound at this moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.locked) {
                    item.selected = !item.selected;
                    onItemChanged();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showIgnoreDialog(item);
                // Returning true consumes the long press, so the normal click does not also toggle
                // the item.
                return true;
            }
        });
    }

    private void showIgnoreDialog(AppItem item) {
        // The list is redrawn only when the dialog's listener fires; closing the dialog without a
        // change redraws nothing.
        AskIgnoreDialog dialog = new AskIgnoreDialog(context);
        dialog.setListener(new AskIgnoreDialog.IgnoreListener() {
            @Override
            public void onIgnoreChanged() {
                onItemChanged();
            }
        });
        dialog.showItem(item);
    }

    private void onItemChanged() {
        // Rebinds every row rather than one, so any row whose state the dialog changed is redrawn
        // before the owner reacts.
        notifyDataSetChanged();
        callback.onAppsChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets their values.
     */
    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView size;
        final CheckBox check;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            label = view.findViewById(R.id.app_name);
            size = view.findViewById(R.id.app_size);
            check = view.findViewById(R.id.app_check);
        }
    }
}
