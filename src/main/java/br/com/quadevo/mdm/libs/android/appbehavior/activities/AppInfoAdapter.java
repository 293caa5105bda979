/*
 * Binds the activity's sorted AppInfo list to RecyclerView rows. onCreateViewHolder inflates a row
 * and caches its views in AppInfoViewHolder, and onBindViewHolder fills those views from the
 * entry's label, icon and InstalledApp data. A tap on a row's card opens the system app-details
 * screen for that package. The adapter reads the list it was given, so the rows appear in whatever
 * order the activity sorted the list into.
 */
package br.com.quadevo.mdm.libs.android.appbehavior.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.behavior.ViewIds;
import app.behavior.WidgetIds;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.AppInfoViewHolder> {

    /**
     * The activity passes its application context here, and it is used both to inflate rows and to
     * start the settings screen.
     */
    private Context context;
    private List<AppInfo> appInfos;

    public AppInfoAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public AppInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(ViewIds.thirdId, parent, false);
        AppInfoViewHolder viewHolder = new AppInfoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AppInfoViewHolder holder, int position) {
        holder.icon.setImageDrawable(appInfos.get(position).getIcon());
        holder.labelView.setText(appInfos.get(position).getLabel());
        holder.packageName.setText(appInfos.get(position).getUsageEntry().getPackageName());
        holder.versionName.setText(appInfos.get(position).getUsageEntry().getVersionName());

        // Divides the byte count by 1024 twice and shows two decimals in the default locale:
        // 5,242,880 bytes shows as 5.00 MB, and the decimal separator may be a comma.
        holder.sizeText.setText(String.format(Locale.getDefault(), "%.2f MB" , ((appInfos.get(position).getUsageEntry().getTotalSizeBytes() / 1024.0) / 1024.0)));
        holder.flagText.setText(appInfos.get(position).getUsageEntry().isStore() ? "Yes" : "No");

        // The newline in the pattern puts day/month/year on one line and hours:minutes on the
        // next; the same formatter serves both dates.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy\nHH:mm", Locale.getDefault());
        holder.installDateText.setText(format.format(appInfos.get(position).getUsageEntry().getFirstInstallDate()));
        holder.updateDateText.setText(format.format(appInfos.get(position).getUsageEntry().getLastUpdateDate()));

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's adapter position at tap time instead of the position from
                // binding, so the package matches the row as it currently stands.
                String appPackageName =  appInfos.get(holder.getAdapterPosition()).getUsageEntry().getPackageName();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", appPackageName, null));
                // NEW_TASK is needed because context is not an Activity; CLEAR_TASK starts the
                // settings screen in a fresh task, and EXCLUDE_FROM_RECENTS keeps it out of the
                // recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    /**
     * Looks up the nine child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class AppInfoViewHolder extends RecyclerView.ViewHolder {
        private CardView card;
        private ImageView icon;
        private TextView labelView;
        private TextView packageName;
        private TextView versionName;
        private TextView sizeText;
        private TextView flagText;
        private TextView installDateText;
        private TextView updateDateText;

        public AppInfoViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(WidgetIds.card);
            icon = itemView.findViewById(WidgetIds.icon);
            labelView = itemView.findViewById(WidgetIds.label);
            packageName = itemView.findViewById(WidgetIds.packageName);
            versionName = itemView.findViewById(WidgetIds.versionName);
            sizeText = itemView.findViewById(WidgetIds.sizeText);
            flagText = itemView.findViewById(WidgetIds.flagText);
            installDateText = itemView.findViewById(WidgetIds.installDateText);
            updateDateText = itemView.findViewById(WidgetIds.updateDateText);
        }
    }
}
