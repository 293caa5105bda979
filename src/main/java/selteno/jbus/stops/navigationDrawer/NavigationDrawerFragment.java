/*
 * Drives the navigation drawer: a header showing the logged-in user and an expandable list whose
 * groups are built by DrawerItemsFactory from resource arrays. Taps on groups and children are
 * forwarded to each entry's execute(). The list is rebuilt when the config changes while the
 * fragment is resumed, or when the login state changes while it is added, and the registrations
 * follow the lifecycle: the activity registry from onCreateView to onDestroyView, the config
 * listener from onResume to onPause. userSession and appSettings must be assigned before
 * onCreateView, since both are read without null checks.
 */
package selteno.jbus.stops.navigationDrawer;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.message.activity.PushMessagesActivity;
import selteno.jbus.stops.navigationDrawer.login.LoginActivity_;
import selteno.jbus.user.AppConfig;
import selteno.jbus.user.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvailabilityService;
import unnamed.ConfigManager;
import unnamed.ActivityRegistry;
import unnamed.DrawerAdapter;
import unnamed.DrawerGroup;
import unnamed.ImageLoader;
import unnamed.SessionManager;
import unnamed.ToastHelper;

public class NavigationDrawerFragment extends Fragment implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ConfigManager.ConfigListener, ActivityRegistry.ActivityRegistryListener {

	/**
	 * Static reference that other code sets and reads through setInstance and getInstance; nothing
	 * here clears it.
	 */
	private static NavigationDrawerFragment instance;
	private ImageView userPhotoView;
	private TextView userNameView;
	private DrawerAdapter adapter;
	protected SessionManager userSession;
	protected AvailabilityService appSettings;

	public static void setInstance(NavigationDrawerFragment entity) {
		instance = entity;
	}

	public static NavigationDrawerFragment getInstance() {
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.drawer_list, container);

		userNameView = (TextView) layout.findViewById(R.id.userName);
		userPhotoView = (ImageView) layout.findViewById(R.id.userPhotoView);
		ActivityRegistry.register(this);
		
		// load and set the click listener to the loginButton
		ViewGroup loginButtonContainer = (ViewGroup) layout.findViewById(R.id.loginButtonContainer);
		loginButtonContainer.setOnClickListener(this);
		
		// loads and sets the drawer items
		ExpandableListView expandableListView = (ExpandableListView) layout.findViewById(R.id.drawer_list);
		// The first item build happens here, so favorites and availability are read as the view is
		// created.
		adapter = new DrawerAdapter(getActivity(), buildDrawerItems(getActivity().getResources()));
		expandableListView.setAdapter(adapter);
		expandableListView.setOnGroupClickListener(this);
		expandableListView.setOnChildClickListener(this);

		// initializes the ui information of the user
		User loggedUser = userSession.getUser();
		if (loggedUser != null && loggedUser.isLogged()) {
			// Passes false as the last showUser argument, while login changes pass true.
			showUser(loggedUser.getUserData().getName(),loggedUser.getUserPhotoPath(), false);
		}
		return layout;
	}

	@Override
	public void onDestroyView() {
		ActivityRegistry.unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the drawer items
	 * @param res the resources to read the items from
	 * @return the drawer items
	 */
	private List<DrawerGroup> buildDrawerItems(Resources res) {
		List<DrawerGroup> result = new ArrayList<DrawerGroup>();
		DrawerGroup item;

		// Each entry of drawer_items references another typed array holding, in order, the icon
		// resource, the title and the CreationType ordinal; entries whose id is 0 are skipped.
		TypedArray paths = res.obtainTypedArray(R.array.drawer_items);
		for (int i = 0; i < paths.length(); i++) {
			int resourceId = paths.getResourceId(i, 0);
			if (resourceId != 0) {
				TypedArray itemSettings = res.obtainTypedArray(resourceId);
				String name = itemSettings.getString(1);
				int iconResId = itemSettings.getResourceId(0, 0);
				// An ordinal outside the enum throws ArrayIndexOutOfBoundsException; a missing
				// value defaults to 0, which is NewGroupItem.
				DrawerItemsFactory.CreationType creationType = DrawerItemsFactory.CreationType.values()[itemSettings.getInt(2, 0)];

				item = DrawerItemsFactory.create(getActivity(), creationType, name, iconResId);
				// A null from the factory drops the entry, e.g. user locations before the address
				// register is complete.
				if (null != item) {

					// Recharge is highlighted only when appSettings reports it available; the push
					// messages badge mirrors the unread flag in default shared preferences, which
					// is false when unset.
					if(DrawerItemsFactory.CreationType.NewGroupItemRecharge.equals(creationType) && appSettings.isAvailable()){
						item.highlighted = true;
					}

					if(DrawerItemsFactory.CreationType.NewGroupItemPushMessages.equals(creationType)){
						item.hasBadge = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(PushMessagesActivity.hasUnreadMessagesKey, false);
					}
					result.add(item);
				}
				// Each inner typed array is recycled after use, and the outer one only once the
				// loop has finished reading it.
				itemSettings.recycle();
			}
		}
		paths.recycle();


		return result;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Item item = adapter.getChild(groupPosition, childPosition);
		// The entry's execute() result is returned as whether the click was handled.
		return item.execute();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		DrawerGroup item = adapter.getGroup(groupPosition);

		// The first two groups show a notice when unavailable, the first with the favorites
		// message and the second with the user info message, but execute() still runs afterwards.
		if((groupPosition == 0 || groupPosition == 1) && !item.isAvailable()){
			ToastHelper.showToast(groupPosition == 0 ? R.string.menu_favorites_bookmarks_isfuture:R.string.header_userinfo_isfuture, getActivity());
		}
		return  item.execute();
	}


	/**
	 * Starts the login flow.
	 */
	public void startLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity_.class);
		// setFlags replaces any existing flags with SINGLE_TOP alone; the login result comes back
		// under request code 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 1);
	}

	/**
	 * Resets the user view.
	 */
	public void resetUserView(){
		// Puts the header back to the login prompt and the default photo, then rebuilds the items.
		userNameView.setText(getResources().getString(R.string.login_label));
		userPhotoView.setImageResource(R.drawable.ic_user_default);
		refreshDrawerItems();
	}
	/**
	 * Shows the name and picture of the user in the drawer header.
	 *
	 * @param userName Log in user name
	 */
	private void showUser(String userName, String userPhotoPath, boolean useFaceBook) {
		userNameView.setText(userName);
		// With a null or empty photo path, the previous image is left in place.
		if (userPhotoPath != null && !userPhotoPath.isEmpty())
			ImageLoader.load(getActivity(), "user_photo.jpg", this.userPhotoView, userPhotoPath, useFaceBook);
	}

	public void onRechargeChecked() {

	}

	/**
	 * Refreshes the items of the navigation drawer.
	 */
	public void refreshDrawerItems(){
		// Skipped unless isAdded() holds and getActivity() is non-null, because buildDrawerItems needs getActivity() for
		// resources and the factory.
		if(isAdded() && getActivity() != null)
		adapter.updateItems(buildDrawerItems(getActivity().getResources()), getActivity());
	}

	@Override
	public void onConfigChanged(AppConfig config) {
		// Rebuilds the items so that entries depending on the config reflect the new one.
		refreshDrawerItems();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the addListener call in onResume(), so config changes only arrive between onResume() and
		// onPause().
		ConfigManager.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ConfigManager.addListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.loginButtonContainer:
				startLogin();
				break;
		}
	}

	@Override
	public void onLoginStateChanged(boolean isLoggedIn) {
		// Ignored unless the fragment is added; when logged in but the session holds no user, the
		// header is left alone and only the items are refreshed.
		if(isAdded()) {
			if (isLoggedIn) {
				User loggedUser = userSession.getUser();
				if (loggedUser != null) {
					showUser(loggedUser.getUserData().getName(), loggedUser.getUserPhotoPath(), true);
				}
			} else {
				this.resetUserView();
			}
			this.refreshDrawerItems();
		}
	}
}
