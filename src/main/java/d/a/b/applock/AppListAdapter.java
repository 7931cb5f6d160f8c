/*
 * Shows a list of AppInfo rows with a name, an icon and a lock toggle. setApps replaces the
 * contents and redraws every row. A tap on a lock icon asks the AppLockListener to lock or unlock
 * that package. The AppInfo and the icon change only when the listener returns true.
 */
package d.a.b.applock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.free.security.R;

import d.a.b.applock.model.AppInfo;
import d.a.b.listener.AppLockListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * The adapter owns this list, and setApps copies entries into it instead of keeping the
     * caller's list.
     */
    private final ArrayList<AppInfo> apps;
    private final Context context;
    private final AppLockListener listener;
    
    public AppListAdapter(@NotNull final Context context, @NotNull final AppLockListener listener) {
        this.context = context;
        this.listener = listener;
        this.apps = new ArrayList<>();
    }
    
    @Override
    public void onBindViewHolder(@NotNull AppListAdapter.AppViewHolder holder, final int position) {
        // The AppInfo captured here is the one the click lambda below mutates, so later rebinds of
        // this position show the updated lock state.
        final AppInfo appInfo = this.apps.get(position);
        holder.getNameView().setText(appInfo.getName());
        holder.getIconView().setImageDrawable(appInfo.getIcon());
        final ImageView lockView = holder.getLockView();
        lockView.setImageResource(appInfo.isLocked() ? R.drawable.icon_locked : R.drawable.icon_unlock);
        // Toggle the lock state; the icon only changes when the listener reports success
        lockView.setOnClickListener(view -> {
            if (appInfo.isLocked()) {
                if (this.listener.unlockApp(appInfo.getPackageName())) {
                    appInfo.setLocked(false);
                    lockView.setImageResource(R.drawable.icon_unlock);
                }
            } else if (this.listener.lockApp(appInfo.getPackageName())) {
                appInfo.setLocked(true);
                lockView.setImageResource(R.drawable.icon_locked);
            }
        });
    }
    
    @Override
    @NotNull
    public AppListAdapter.AppViewHolder onCreateViewHolder(@NotNull final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_applock, viewGroup, false));
    }
    
    @SuppressLint({ "NotifyDataSetChanged" })
    public final void setApps(@NotNull final ArrayList<AppInfo> list) {
        // Clearing before addAll makes the call a full replacement, and an empty list leaves the
        // adapter with zero rows.
        this.apps.clear();
        this.apps.addAll(list);
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        return this.apps.size();
    }
    
    public final class AppViewHolder extends RecyclerView.ViewHolder
    {
        @NotNull
        private final ImageView iconView;
        @NotNull
        private final ImageView lockView;
        @NotNull
        private final TextView nameView;
        
        /**
         * The three child views are looked up once per holder and reused on every bind.
         */
        public AppViewHolder(@NotNull final View view) {
            super(view);
            this.iconView = view.findViewById(R.id.img_icon);
            this.nameView = view.findViewById(R.id.tv_appname);
            this.lockView = view.findViewById(R.id.img_locked);
        }
        
        @NotNull
        public final ImageView getIconView() {
            return this.iconView;
        }
        
        @NotNull
        public final ImageView getLockView() {
            return this.lockView;
        }
        
        @NotNull
        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
