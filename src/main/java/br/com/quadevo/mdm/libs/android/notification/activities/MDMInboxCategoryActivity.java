/*
 * Lets the user tick categories listed in an asset JSON file and saves their numeric ids in the
 * stored Preferences. onCreate loads the preferences, styles the bars and wires the Done button,
 * and loadCategories then fills a multi-choice list, checking ids saved earlier. Done reads the
 * asset again, maps checked positions back to ids, saves them with isCategoriesSet true and
 * leaves. Leaving without Done while the flag is unset still saves the flag, with no categories.
 */
package br.com.quadevo.mdm.libs.android.notification.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.carousel.InboxConfig;
import app.carousel.NotificationIcons;
import app.carousel.ViewIds;
import app.carousel.LayoutIds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import app.inbox.model.MdmCategory;
import app.inbox.model.Preferences;

import org.json.JSONObject;

import app.config2.JsonHelper;

import storage.LocalStorage;

public class MDMInboxCategoryActivity extends AppCompatActivity {
    /**
     * This is loaded once in onCreate before loadCategories runs, and is shared by loadCategories,
     * the Done handler and onBackPressed.
     */
    private Preferences preferences = null;

    /**
     * The asset name is the category type name followed by "[].json". Any exception, whether a
     * missing file, bad JSON or a non-numeric id, ends the filling silently.
     */
    private void loadCategories() {
        try (InputStream is = getAssets().open(MdmCategory.typeName().concat("[].json"));
             InputStreamReader isr = new InputStreamReader(is)) {

            JsonHelper jsonHelper = JsonHelper.getInstance();

            MdmCategory[] categories = jsonHelper.fromJson(isr, MdmCategory[].class);

            ListView listView = findViewById(ViewIds.categoryList);

            ArrayAdapter<MdmCategory> mAdapter = new ArrayAdapter<>(this.getApplicationContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<MdmCategory>(Arrays.asList(categories)));
            listView.setAdapter(mAdapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            // List positions equal array indices, so each stored id is looked up by scanning. For
            // example, stored [5] with asset ids "3" and "5" checks position 1. Stored ids that
            // are not found are ignored.
            if (preferences.getCategories() != null && preferences.getCategories().length > 0) {
                for (Integer filteredCategory : preferences.getCategories()) {
                    for (int i = 0; i < categories.length; i++) {
                        if (filteredCategory == Integer.parseInt(categories[i].getId())) {
                            listView.setItemChecked(i, true);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * On a first visit that ends without Done, this records "set, no categories" so the inbox
     * stops asking. After Done the flag is already true, so the saved choice is not overwritten.
     */
    @Override
    public void onBackPressed() {
        if (preferences.getIsCategoriesSet() == false) {
            preferences.setCategories(null);
            preferences.setIsCategoriesSet(Boolean.TRUE);

            String preferencesJson = preferences.toJson().toString();
            LocalStorage.save(getApplicationContext(), preferencesJson, Preferences.typeName());
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityCategory);

        // A new instance always reaches here with null. Empty or unparseable storage falls back to
        // a default Preferences, as the inbox does.
        if (preferences == null) {
            String preferencesJson = LocalStorage.load(getApplicationContext(), Preferences.typeName());

            if (preferencesJson.isEmpty()) {
                preferences = new Preferences();
            } else {
                try {
                    preferences = new Preferences(new JSONObject(preferencesJson));
                } catch (Exception e) {
                    preferences = new Preferences();
                }
            }
        }

        Toolbar toolbar = findViewById(ViewIds.categoryToolbar);

        setSupportActionBar(toolbar);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        String tabColor = InboxConfig.getTabColor();
        if (!tabColor.isEmpty()) {
            window.setStatusBarColor(Color.parseColor(tabColor));
        }

        String headerColor = InboxConfig.getHeaderColor();
        if (!headerColor.isEmpty()) {

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(ViewIds.categoryCollapsingToolbar);
            collapsingToolbarLayout.setStatusBarScrimColor(Color.parseColor(headerColor));

            toolbar.setBackgroundColor(Color.parseColor(headerColor));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Preferências");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(NotificationIcons.defaultIconRes);
        }

        Button mDoneButton = findViewById(ViewIds.doneButton);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The asset is read again, so index i matches list position i only because both
                // reads come from the same file in the same order.
                try (InputStream is = getAssets().open(MdmCategory.typeName().concat("[].json"));
                     InputStreamReader isr = new InputStreamReader(is)) {

                    JsonHelper jsonHelper = JsonHelper.getInstance();

                    MdmCategory[] categories = jsonHelper.fromJson(isr, MdmCategory[].class);

                    ArrayList<Integer> filteredCategories = new ArrayList<Integer>();

                    ListView listView = findViewById(ViewIds.categoryList);

                    for (int i = 0; i < listView.getCount(); i++) {

                        if (listView.isItemChecked(i)) {
                            filteredCategories.add(Integer.parseInt(categories[i].getId()));
                        }
                    }

                    // An empty selection is stored as null rather than as an empty array.
                    if (filteredCategories.size() > 0) {
                        preferences.setCategories(filteredCategories.toArray(new Integer[0]));
                    } else {
                        preferences.setCategories(null);
                    }

                    preferences.setIsCategoriesSet(Boolean.TRUE);

                    String preferencesJson = preferences.toJson().toString();
                    LocalStorage.save(getApplicationContext(), preferencesJson, Preferences.typeName());

                    // The flag is already true here, so onBackPressed only closes the screen.
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        });

        String buttonColor = InboxConfig.getHeaderColor();
        if (!buttonColor.isEmpty()) {
            mDoneButton.setBackgroundColor(Color.parseColor(buttonColor));
        }

        loadCategories();
    }

    /**
     * Up goes through onBackPressed, so leaving this way also gets the first-visit save.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return false;
    }
}
