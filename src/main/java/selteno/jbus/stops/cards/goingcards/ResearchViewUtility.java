/*
 * Builds the view for a going card that may carry a one-question bus survey with a snapping
 * slider. For each typeId it keeps a list of the ResearchType questions not yet answered, stored
 * as JSON in SharedPreferences, and a time stamp that blocks the survey for 12 hours once all are
 * answered. createView asks getResearchTypes whether a survey is due, picks a random remaining
 * type, and bindType and bindResearchView fill a survey view that is cached per typeId. On submit
 * the answered type is removed and the state saved, the time stamp is written once the list is
 * empty, an analytics event is sent, and the listener receives the view.
 */
package selteno.jbus.stops.cards.goingcards;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import selteno.jbus.AppUtil;
import selteno.jbus.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.Analytics;
import unnamed.ErrorLogger;
import unnamed.LocationTracker;

public class ResearchViewUtility {

    /**
     * SharedPreferences file holding, under each typeId as a string key, the time the survey was
     * last completed.
     */
    private static final String RESEARCH_TIME_PREF_KEY = "research_time_pref_key";
    /**
     * SharedPreferences file holding the JSON of researchTypes under RESEARCH_PREF_VALUE.
     */
    private static final String RESEARCH_PREF_KEY = "research_pref_key";
    private static final String RESEARCH_PREF_VALUE = "research_pref_val";

    private ResearchListener listener;
    private Context context;
    /**
     * Remaining questions per typeId; the lists are mutated in place, so changes must be followed
     * by saveState to persist.
     */
    private Map<Long, List<ResearchType>> researchTypes;
    /**
     * One survey view per typeId, reused by every createView call for that id.
     */
    private Map<Long, View> views;

    public ResearchViewUtility(Context context, ResearchListener listener) {
        this.context = context;
        this.views = new Hashtable<>();
        this.listener = listener;
        // Loads state in the constructor, so researchTypes is never null when the other methods
        // run.
        loadState();
    }

    public enum ResearchType {
        BusCapacity,
        BusCleanliness,
        BusDriverQuality,
        BusPunctuality
    }

    public interface ResearchListener {
        void onSubmitted(View view);
    }

    /**
     * Inflates user_research only once per typeId; later calls return the same view, which
     * bindResearchView then binds again.
     */
    private View obtainView(long typeId) {
        View view;
        if (views.containsKey(typeId)) {
            view = views.get(typeId);
        } else {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.user_research, null);
            views.put(typeId, view);
        }
        return view;
    }

    /**
     * Returns null while the 12-hour block holds; otherwise returns the stored list, refilled with
     * all four types when it is missing or empty. The list returned is the one kept in the map, so
     * removing from it changes the saved state.
     */
    private List<ResearchType> getResearchTypes(long typeId) {
        List<ResearchType> types = null;
        if (shouldShowResearch(typeId)) {
            if (researchTypes.containsKey(typeId)) {
                if (researchTypes.get(typeId).size() == 0) {
                    researchTypes.put(typeId, new ArrayList<>(Arrays.asList(ResearchType.values())));
                }
            } else researchTypes.put(typeId, new ArrayList<>(Arrays.asList(ResearchType.values())));

            types = researchTypes.get(typeId);
        }
        return types;
    }

    /**
     * Returns a plain going_card when no survey is due, or else the cached survey view bound to a
     * random remaining type; with three types left, nextInt(3) picks index 0, 1 or 2.
     */
    public View createView(long typeId) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.going_card, null);

        List<ResearchType> types = getResearchTypes(typeId);

        if (types != null) {
            if (types.size() > 0) {
                View research = obtainView(typeId);
                view = bindType(types.get(new Random().nextInt(types.size())), research, typeId);
            }
        }

        // The cached survey view may still sit in an earlier parent row, and adding a view that
        // has a parent throws, so it is detached first.
        if (view != null)
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);

        return view;
    }

    /**
     * Starts with the capacity title, labels and icon, so BusCapacity needs no case of its own;
     * each other type swaps all three, and binding starts at label index 1.
     */
    private View bindType(ResearchType type, View view, long typeId) {
        Resources res = context.getResources();
        String title = res.getString(R.string.text_user_research_title);
        List<String> resStrings = new ArrayList<>(Arrays.asList(res.getStringArray(R.array.capacity_research_labels)));
        int imageRes = R.drawable.premium;
        switch (type) {
            case BusPunctuality:
                title = res.getString(R.string.text_user_research_punctuality_title);
                resStrings = new ArrayList<>(Arrays.asList(res.getStringArray(R.array.punctuality_research_labels)));
                imageRes = R.drawable.time_teachers;
                break;
            case BusCleanliness:
                title = res.getString(R.string.text_user_research_cleanliness_title);
                resStrings = new ArrayList<>(Arrays.asList(res.getStringArray(R.array.cleanliness_research_labels)));
                imageRes = R.drawable.sandclock;
                break;
            case BusDriverQuality:
                title = res.getString(R.string.text_user_research_driver_quality_title);
                resStrings = new ArrayList<>(Arrays.asList(res.getStringArray(R.array.driver_quality_research_labels)));
                imageRes = R.drawable.driver;
                break;
        }
        return bindResearchView(title, resStrings, imageRes, view, typeId, type, 1);
    }

    /**
     * True when no time is stored; false while less than 12 * 60 * 60 * 1000 = 43,200,000 ms have
     * passed since the stored time.
     */
    private boolean shouldShowResearch(long typeId) {
        boolean shouldShow = true;
        SharedPreferences preferences = context.getSharedPreferences(RESEARCH_TIME_PREF_KEY, Context.MODE_PRIVATE);
        String key = String.valueOf(typeId);
        if (preferences.contains(key)) {
            Long lastTime = preferences.getLong(key, 0L);
            if (System.currentTimeMillis() - lastTime < (12 * 60 * 60 * 1000))
                shouldShow = false;
        }
        return shouldShow;
    }

    private void markResearchTime(long typeId) {
        SharedPreferences preferences = context.getSharedPreferences(RESEARCH_TIME_PREF_KEY, Context.MODE_PRIVATE);
        String key = String.valueOf(typeId);
        preferences.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * Spreads the labels evenly over a progress range of 0 to 100: with 5 labels the step is 100 /
     * 4 = 25, so label i sits at progress i * 25.
     */
    private View bindResearchView(String title, final List<String> labels, int imageRes, final View view,
                                  final long typeId, final ResearchType type, final int initialIndex) {
        final ResearchViewHolder holder = getViewHolder(view, type);
        // With 4 labels the step is 33, so the positions are 0, 33, 66 and 99.
        final int step = 100 / (labels.size() - 1);

        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rounds to the nearest step. With step 25, progress 60 becomes 2 * 25 = 50.
                // setProgress then re-enters once with 50, which maps to itself.
                int fix = Math.round(progress / (float) step) * step;
                holder.seekBar.setProgress(fix);
                updateSliderLabel(fix, labels, holder.valueLabel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The label and slider start on initialIndex; since the listener is already set, a change
        // in progress also goes through the snapping code.
        holder.valueLabel.setText(labels.get(initialIndex));
        holder.seekBar.setProgress(initialIndex == 0 ? initialIndex : initialIndex * step);
        holder.title.setText(title);
        holder.icon.setImageResource(imageRes);
        // Each bind sets a new listener on the reused view, so a submit always reports the type
        // bound last.
        holder.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResearch(typeId, type, view, holder);
            }
        });

        return view;
    }

    /**
     * Calls getResearchTypes again. If the block is in force it returns null and the time is
     * marked anew; if the last of four types is answered, the list becomes empty, the time is
     * marked, and no survey shows for the next 12 hours.
     */
    private void submitResearch(long typeId, ResearchType type, View view, ResearchViewHolder holder) {
        List<ResearchType> types = getResearchTypes(typeId);
        if (types != null && types.size() > 0) {
            types.remove(type);
            saveState();
        }
        if (types == null || types.size() == 0)
            markResearchTime(typeId);

        sendResearch(type, typeId, holder.valueLabel.getText().toString());

        // The listener runs after the state is saved and the event sent, so it can replace the
        // view at once.
        listener.onSubmitted(view);
    }

    /**
     * Starts from the location parameters when a last location is known, else from an empty map,
     * then adds value, date, typeId and device id under the Analytics keys.
     */
    private void sendResearch(ResearchType type, long typeId, String value) {
        String name = "";
        Map<String, String> params = new Hashtable<>();
        if (LocationTracker.getInstance().getLastLocation() != null)
            params = Analytics.buildParams(LocationTracker.getInstance().getLastLocation(), context);
        switch (type) {
            case BusCleanliness:
                name = Analytics.EVENT_CLEANLINESS;
                break;
            case BusDriverQuality:
                name = Analytics.EVENT_DRIVER_QUALITY;
                break;
            case BusPunctuality:
                name = Analytics.EVENT_PUNCTUALITY;
                break;
            case BusCapacity:
                name = Analytics.EVENT_CAPACITY;
                break;
        }
        if (!name.isEmpty()) {
            // The date uses the pattern HH:mm - dd/MM/yyyy with the default time zone and locale.
            String date = new SimpleDateFormat("HH:mm - dd/MM/yyyy").format(Calendar.getInstance().getTime());
            params.put(Analytics.KEY_VALUE, value);
            params.put(Analytics.KEY_DATE, date);
            params.put(Analytics.KEY_TYPE_ID, String.valueOf(typeId));
            params.put(Analytics.KEY_DEVICE_ID, AppUtil.getInstance(context).getDeviceId());
            Analytics.track(name, params, context);
        }
    }

    /**
     * Finds the i for which gap * i equals the position, for example gap 25 and position 50 give
     * label 2; a position that is no multiple of gap leaves the text unchanged, and index errors
     * are logged.
     */
    private void updateSliderLabel(int position, List<String> labels, TextView label) {
        try {
            int gap = 100 / (labels.size() - 1);
            if (position != 0) {
                for (int i = 1; i < labels.size(); i++) {
                    if (gap * i == position) {
                        label.setText(labels.get(i));
                        break;
                    }
                }
            } else label.setText(labels.get(0));
        } catch (IndexOutOfBoundsException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The holder is stored in the view's tag, so for a reused view the type given later is ignored
     * and the holder keeps the type from its first bind.
     */
    public ResearchViewHolder getViewHolder(View root, ResearchType type) {
        ResearchViewHolder holder;
        if (root.getTag() != null)
            holder = (ResearchViewHolder) root.getTag();
        else {
            holder = new ResearchViewHolder(root, type);
            root.setTag(holder);
        }
        return holder;
    }

    class ResearchViewHolder {

        private TextView title;
        private SeekBar seekBar;
        private ImageView icon;
        private TextView valueLabel;
        private TextView submitView;
        private ResearchType type;

        public ResearchViewHolder(View root, ResearchType type) {
            TextView title = (TextView) root.findViewById(R.id.user_research_title);
            ImageView icon = (ImageView) root.findViewById(R.id.user_research_icon);
            SeekBar seekBar = (SeekBar) root.findViewById(R.id.user_research_seekbar);
            TextView seekLabel = (TextView) root.findViewById(R.id.user_research_value);
            TextView submit = (TextView) root.findViewById(R.id.user_research_submit);

            this.title = title;
            this.icon = icon;
            this.seekBar = seekBar;
            this.valueLabel = seekLabel;
            this.submitView = submit;
            this.type = type;
        }
    }

    /**
     * Drops all remaining lists, cached views and both preference files, so every typeId is due
     * again with all four questions.
     */
    public void clearAll() {
        if (researchTypes != null)
            researchTypes.clear();
        if (views != null)
            views.clear();
        context.getSharedPreferences(RESEARCH_TIME_PREF_KEY, Context.MODE_PRIVATE).
                edit().clear().apply();
        context.getSharedPreferences(RESEARCH_PREF_KEY, Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    /**
     * Starts with an empty map and replaces it with the Gson result when saved JSON exists.
     */
    private void loadState() {
        researchTypes = new Hashtable<>();
        SharedPreferences preferences = context.getSharedPreferences(RESEARCH_PREF_KEY, Context.MODE_PRIVATE);
        if (preferences.contains(RESEARCH_PREF_VALUE)) {
            String value = preferences.getString(RESEARCH_PREF_VALUE, "");
            Type type = new TypeToken<Map<Long, List<ResearchType>>>() {
            }.getType();
            researchTypes = new Gson().fromJson(value, type);
        }
    }

    /**
     * Writes the whole map each time, overwriting the earlier JSON.
     */
    private void saveState() {
        SharedPreferences preferences = context.getSharedPreferences(RESEARCH_PREF_KEY, Context.MODE_PRIVATE);
        String json = new Gson().toJson(researchTypes);
        preferences.edit().putString(RESEARCH_PREF_VALUE, json).apply();
    }
}
