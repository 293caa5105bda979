package selteno.jbus.stops.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.R;
import selteno.jbus.stops.ShowStopsOnMapActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import unnamed.Alert;
import unnamed.AppRating;
import unnamed.ErrorLogger;
import unnamed.PromptDialog;
import unnamed.PromptDialogListener;

public class MapFragment extends Fragment {

    /**
     * The *_KEY constants name SharedPreferences files, and the *_VAL constants name the entry
     * inside each file.
     */
    private static final String SHOW_RATE_MY_APP_VAL = "SHOW_RATE_MY_APP_VAL";
    private static final String SHOW_RATE_MY_APP_KEY = "SHOW_RATE_MY_APP_KEY";
    private static final String ASK_ME_LATER_DATE_KEY = "ASK_ME_LATER_DATE_KEY";
    private static final String ASK_ME_LATER_DATE_VAL = "ASK_ME_LATER_DATE_VAL";

    private PromptDialog dialog;
    private View rootView;
    private ShowStopsOnMapActivity activity;
    private SupportMapFragment mapFragment;
    /**
     * Cached copy of the stored flag. It stays null until the first read, so preferences are read
     * only once.
     */
    private Boolean rateMyAppFlag;
    /**
     * Enabled from outside through setPromptEnabled. Every check that decides to show a prompt
     * clears it, so one enable yields at most one prompt.
     */
    private boolean promptEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ((ShowStopsOnMapActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(activity.getResources().getLayout(R.layout.activity_show_stops_on_map), container, false);

        rootView.findViewById(R.id.my_location_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyLocationButtonClick(v);
            }
        });

        activity.setMapView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMap();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                activity.onMapReady(map);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The rating prompt takes priority. The share prompt is considered only when rating is not
        // due.
        if(shouldShowRatingDialog()) {
            showRatingDialog();
        } else if(shouldShowShareDialog()) {
            showShareDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupMap() {
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        // Reuses a map fragment already registered under R.id.map and adds a new one only when
        // none exists, so two maps are never stacked.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    public void onMyLocationButtonClick(View v) {
        activity.onMyLocationButtonClick(v);
    }

    public void onRechargeButtonClick(View v) {
        activity.onRechargeButtonClick(v);
    }

    private void showRatingDialog() {

        showDialog(R.layout.dialog_rate_my_app, new PromptDialogListener() {
            @Override
            public void onButtonClick(PromptDialog sender, View v) {
                switch(v.getId()) {
                    case R.id.rateMyAppDialogRateBtn: {
                        openMarketPage();
                        dialog.dismiss();
                        break;
                    }
                    case R.id.rateMyAppDialogAskMeLaterBtn: {
                        dialog.dismiss();
                        setAskMeLaterDate(System.currentTimeMillis());
                        break;
                    }
                    case R.id.rateMyAppDialogNoBtn: {
                        dialog.dismiss();
                        setRateMyAppFlag(true);
                        break;
                    }
                    default:
                        //do nothing
                        break;
                }
            }
        });
    }

    private void showShareDialog() {
        showDialog(R.layout.dialog_rate_it, new PromptDialogListener() {
            @Override
            public void onButtonClick(PromptDialog sender, View v) {
                switch (v.getId()) {
                    case R.id.rateMyAppDialogNoBtn: {
                        AppRating.openRatingPage(getActivity());
                        dialog.dismiss();
                        break;
                    }
                    case R.id.shareMyAppDialogShareBtn: {
                        AppRating.openRatingPage(getActivity());
                        dialog.dismiss();

                        Intent intent = AppRating.createShareIntent(getActivity());
                        // The new-task flag is required because the chooser is started from the
                        // application context, which has no task of its own.
                        intent.setFlags( intent.getFlags()| Intent.FLAG_ACTIVITY_NEW_TASK );
                        getActivity().getApplicationContext().startActivity(
                                Intent.createChooser(intent, getActivity().getResources().getString(R.string.dialog_rate_it_title)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    }
                    case R.id.shareMyAppDialogDoneBtn: {
                        AppRating.markShared(getActivity());
                        dialog.dismiss();
                        break;
                    }
                    default:
                        //do nothing
                        break;
                }
            }
        });
    }

    private void showDialog(int contentView, PromptDialogListener listener) {
        // 10dp converted to pixels for the current screen density. For example, at density 2.0 the
        // margin is 20px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());

        PromptDialog.Builder builder = new PromptDialog.Builder(getActivity())
                .setContentHolder(new Alert(contentView))
                .setGravity(Gravity.CENTER)
                .setOnClickListener(listener)
                .setCancelable(false)
                .setMargin(0, margin, 0, margin);

        // Color overrides apply only on API 10 and below.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            builder
                    .setBackgroundColorId(2131034124)
                    .setTextColorId(2131034125);
        }

        // The field always holds the latest dialog, and the button handlers dismiss through it.
        dialog = builder.create();

        dialog.show();
    }

    // Open app in Google Play
    private void openMarketPage() {
        try {
            // The flag is stored before launching, so the prompt stays off even if the market page
            // cannot be opened.
            setRateMyAppFlag(true);
            Uri marketUri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
            getActivity().startActivity(marketIntent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A stored ask-me-later date of 0 means the prompt was not postponed. The prompt is then due
     * 24 hours (86,400,000 ms) after first install. Otherwise it is due 24 hours after the
     * ask-later tap, and the date is reset to 0 at that point.
     */
    private  boolean shouldShowRatingDialog() {
        if(!getRateMyAppFlag(false) && promptEnabled){
            try {
                long dif = getAskMeLaterDate();
                if(dif == 0) {
                    long installTime = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).firstInstallTime;
                    promptEnabled = false;
                    // For example, installed 25 hours ago gives 90,000,000 ms elapsed, which is at
                    // least 86,400,000, so the prompt shows.
                    return System.currentTimeMillis() - installTime >= 24 * 60 * 60 * 1000;
                } else {
                    dif = System.currentTimeMillis() - dif;
                    if(dif >= 24 * 60 * 60 * 1000){
                        setAskMeLaterDate(0);
                        promptEnabled = false;
                        return true;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return false;
    }

    private boolean shouldShowShareDialog() {
        if(!AppRating.wasRated(getActivity()) && promptEnabled) {
            try {
                // Cleared before the count is read, so a failure still uses up this enable.
                promptEnabled = false;
                // True on every fifth launch count (5, 10, 15...) and also when the count is 0.
                return AppRating.getLaunchCount(getActivity()) % 5 == 0;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return false;
    }

    /**
     * defaultVal matters only on the first read. After that the cached value is returned.
     */
    private boolean getRateMyAppFlag(boolean defaultVal) {
        if(rateMyAppFlag == null) {
            rateMyAppFlag = getActivity().getSharedPreferences(SHOW_RATE_MY_APP_KEY, Context.MODE_PRIVATE).getBoolean(SHOW_RATE_MY_APP_VAL, defaultVal);
        }
        return rateMyAppFlag;
    }

    private void setRateMyAppFlag(boolean val) {
        getActivity().getSharedPreferences(SHOW_RATE_MY_APP_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SHOW_RATE_MY_APP_VAL, val)
                .apply();

        // apply() writes asynchronously, so the cache is updated at once and later checks see the
        // new value.
        rateMyAppFlag = val;
    }

    private long getAskMeLaterDate() {
        return getActivity().getSharedPreferences(ASK_ME_LATER_DATE_KEY, Context.MODE_PRIVATE).getLong(ASK_ME_LATER_DATE_VAL, 0);
    }

    private void setAskMeLaterDate(long date) {
        getActivity().getSharedPreferences(ASK_ME_LATER_DATE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putLong(ASK_ME_LATER_DATE_VAL, date)
                .apply();
    }

    public void setPromptEnabled(boolean enabled) {
        this.promptEnabled = enabled;
    }
}
