/*
 * Shows the installed apps recorded in LocalStorage, keeping only packages that PackageManager can
 * still resolve, with a storage usage header and a sort menu. onCreate loads the JSON snapshot and
 * builds the shared appInfos list, then calls updateStorageUsage, applySort(ALL) and
 * showSortDialog in that order. applySort sorts appInfos in place, sets the title and attaches a
 * new adapter over the same list, and each bottom-sheet option calls it again. When nothing is
 * stored, the list stays empty and the sort button gets no listener.
 */
package br.com.quadevo.mdm.libs.android.appbehavior.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import a9.LocalStorage;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.behavior.ViewIds;
import app.behavior.WidgetIds;

import app.installs.InstalledApp;
import app.installs.InstalledAppsState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity do MDM Android para obter lista de aplicativos instalados
 */
public class MDMAppbehaviorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds.firstId);

        // A null report means the stored string was empty; the layout is then left as inflated,
        // with no rows and no storage figures.
        InstalledAppsState usageReport = loadUsageReport(this.getApplicationContext());
        if (usageReport != null) {
            for (InstalledApp app : usageReport.getApps()) {
                PackageManager pm = this.getPackageManager();
                PackageItemInfo applicationInfo = null;
                try {
                    // Throws NameNotFoundException for a package that is in the snapshot but no
                    // longer installed; applicationInfo then stays null and the entry is dropped
                    // below.
                    applicationInfo = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    // Aplicação não instalada !!
                }
                if (applicationInfo != null) {
                    // The label and icon come from the installed package, while the InstalledApp
                    // record keeps the stored size, version and dates.
                    AppInfo appInfo = new AppInfo(applicationInfo.loadLabel(pm).toString(), applicationInfo.loadIcon(pm), app);
                    appInfos.add(appInfo);
                }
            }
            // These calls need appInfos already filled, because applySort sorts and binds whatever
            // the list holds at that moment.
            updateStorageUsage();
            applySort(SortOrder.ALL);
            // Despite its name, this only attaches the click listener to the sort button; the
            // dialog appears when the button is tapped.
            showSortDialog();
        }
    }

    /**
     * Every tap builds a new BottomSheetDialog and inflates the options layout again; each of the
     * seven options calls applySort with its SortOrder and then dismisses the dialog.
     */
    private void showSortDialog() {
        findViewById(WidgetIds.sortButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog dialog = new BottomSheetDialog(MDMAppbehaviorActivity.this);
                LayoutInflater inflater = getLayoutInflater();

                // Inflated without a root because the dialog supplies the parent through
                // setContentView; the annotation silences the lint warning about the null root.
                @SuppressLint("InflateParams") final View section = inflater.inflate(ViewIds.secondId, null);
                section.findViewById(WidgetIds.optionAll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applySort(SortOrder.ALL);
                        dialog.dismiss();
                    }
                });
                section.findViewById(WidgetIds.optionSizeMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applySort(SortOrder.SIZE_MORE);
                        dialog.dismiss();
                    }
                });
                section.findViewById(WidgetIds.optionSizeLess).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applySort(SortOrder.SIZE_LESS);
                        dialog.dismiss();
                    }
                });
                section.findViewById(WidgetIds.optionUpdateMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applySort(SortOrder.UPDATE_MORE);
                        dialog.dismiss();
                    }
                });
                section.findViewById(WidgetIds.optionUpdateLess).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applySort(SortOrder.UPDATE_LESS);
                        dialog.dismiss();
                    }
                });
                section.findViewById(WidgetIds.optionInstallMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applySort(SortOrder.INSTALL_MORE);
                        dialog.dismiss();
                    }
                });
                section.findViewById(WidgetIds.optionInstallLess).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applySort(SortOrder.INSTALL_LESS);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(section);
                dialog.show();
            }
        });
    }

    /**
     * Reads the string stored under InstalledAppsState's key. If the string does not parse, the
     * exception is printed and an empty JSONObject is passed on, so a corrupt value still yields a
     * non-null InstalledAppsState; only an empty string yields null.
     */
    private static InstalledAppsState loadUsageReport(Context mContext) {
        final String data = LocalStorage.read(mContext.getApplicationContext(), InstalledAppsState.getStorageKey());

        if (!data.isEmpty()) {
            JSONObject json = new JSONObject();
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new InstalledAppsState(json);
        }

        return null;
    }

    /**
     * Filled once in onCreate, reordered in place by applySort, and shared by reference with every
     * adapter built there.
     */
    private List<AppInfo> appInfos = new ArrayList<>();

    /**
     * The title is set inside compare, once per comparison, with the same text for a given order.
     * Collections.sort calls compare only for lists of two or more entries, so with zero or one
     * app the title keeps its earlier text.
     */
    private void applySort(final SortOrder order) {
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo o1, AppInfo o2) {
                TextView titleView = findViewById(WidgetIds.titleView);

                switch (order) {
                    case SIZE_MORE:
                        titleView.setText("Aplicativos mais pesados");
                        // The arguments are swapped to get a descending order: with sizes of 10 MB
                        // and 50 MB, the 50 MB app is listed first. The LESS and date cases follow
                        // the same pattern, with o1 first for ascending.
                        return Long.compare(o2.getUsageEntry().getTotalSizeBytes(), o1.getUsageEntry().getTotalSizeBytes());
                    case SIZE_LESS:
                        titleView.setText("Aplicativos mais leves");
                        return Long.compare(o1.getUsageEntry().getTotalSizeBytes(), o2.getUsageEntry().getTotalSizeBytes());
                    case UPDATE_MORE:
                        titleView.setText("Aplicativos mais atualizados");
                        return o2.getUsageEntry().getLastUpdateDate().compareTo(o1.getUsageEntry().getLastUpdateDate());
                    case UPDATE_LESS:
                        titleView.setText("Aplicativos menos atualizados");
                        return o1.getUsageEntry().getLastUpdateDate().compareTo(o2.getUsageEntry().getLastUpdateDate());
                    case INSTALL_MORE:
                        titleView.setText("Aplicativos mais recentes");
                        return o2.getUsageEntry().getFirstInstallDate().compareTo(o1.getUsageEntry().getFirstInstallDate());
                    case INSTALL_LESS:
                        titleView.setText("Aplicativos mais antigos");
                        return o1.getUsageEntry().getFirstInstallDate().compareTo(o2.getUsageEntry().getFirstInstallDate());
                    case ALL:
                    default:
                        titleView.setText("Todos os aplicativos");
                        // ALL, and any order not listed above, sorts by label alphabetically,
                        // ignoring case, so camera comes before Maps.
                        return o1.getLabel().compareToIgnoreCase(o2.getLabel());
                }
            }
        });

        // Each call sets a new adapter and layout manager instead of notifying the old adapter;
        // both read the same appInfos, which is now in its new order.
        RecyclerView recyclerView = findViewById(WidgetIds.recyclerView);
        RecyclerView.Adapter adapter = new AppInfoAdapter(getApplicationContext(), appInfos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses StatFs on the root directory and on the external storage directory. Each total and free
     * figure is bytes divided by 1024 cubed with integer division, so 31.7 GB truncates to 31.
     */
    private void updateStorageUsage() {
        StatFs internalStorage = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        StatFs externalStorage = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        long internalTotal = (internalStorage.getBlockCountLong() * internalStorage.getBlockSizeLong()) / (1024L * 1024L * 1024L);
        long internalFree = (internalStorage.getAvailableBlocksLong() * internalStorage.getBlockSizeLong()) / (1024L * 1024L * 1024L);

        long externalTotal = (externalStorage.getBlockCountLong() * externalStorage.getBlockSizeLong()) / (1024L * 1024L * 1024L);
        long externalFree = (externalStorage.getAvailableBlocksLong() * externalStorage.getBlockSizeLong()) / (1024L * 1024L * 1024L);

        long totalStorage = internalTotal + externalTotal;

        // Round the total up to the next power of two
        int n = 1;
        // Traced: a total of 50 doubles n through 2, 4, ..., 64. When n reaches 64 it exceeds 50,
        // so totalStorage becomes 64 and the loop ends. A total that is already a power of two,
        // such as 64, is left unchanged.
        while (n < totalStorage) {
            n *= 2;

            if (n > totalStorage)
                totalStorage = n;
        }

        // The percent text and the progress bar both show the used share. For example, free 20 of
        // total 64 gives 31.25, which is cast to 31, and (31 - 100) * -1 = 69, so the result is
        // 69%. freeText shows total minus free, here 44 GB, and totalText shows the rounded total,
        // 64 GB.
        long freeStorage = internalFree + externalFree;

        ((TextView) findViewById(WidgetIds.usagePercentText)).setText(
                String.format(
                        Locale.getDefault(),
                        "%d%%",
                        (((int) (freeStorage / (double) totalStorage * 100)) - 100) * -1
                )
        );

        ((ProgressBar) findViewById(WidgetIds.usageProgress)).setProgress(
                (((int) (freeStorage / (double) totalStorage * 100)) - 100) * -1
        );

        ((TextView) findViewById(WidgetIds.freeText)).setText(
                String.format(
                        Locale.getDefault(),
                        "%d GB",
                        (totalStorage - freeStorage)
                )
        );

        ((TextView) findViewById(WidgetIds.totalText)).setText(
                String.format(
                        Locale.getDefault(),
                        "%d GB",
                        totalStorage
                )
        );
    }
}
