package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.stops.navigationDrawer.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the navigation drawer's ExpandableListView: one row per DrawerGroup (icon, title, the
 * unread badge, an arrow when the group has children, the title in the accent colour when the
 * group is highlighted) and one row per child Item (favourite stop or service). Groups of type
 * SEPARATOR are drawn as a thin divider.
 */
public class DrawerAdapter extends BaseExpandableListAdapter {

    private static final int GROUP_TYPE_ROW = 0;
    private static final int GROUP_TYPE_SEPARATOR = 1;

    private LayoutInflater inflater;
    private Context context;
    private List<DrawerGroup> groups;

    public DrawerAdapter(Context context, List<DrawerGroup> groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups != null ? groups : new ArrayList<DrawerGroup>();
    }

    /**
     * Replaces the rows, e.g. after a login or a change of favourites, and redraws the list.
     */
    public void updateItems(List<DrawerGroup> groups, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups != null ? groups : new ArrayList<DrawerGroup>();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public DrawerGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Item getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return getGroup(groupPosition).getViewType() == Item.ViewType.SEPARATOR
                ? GROUP_TYPE_SEPARATOR : GROUP_TYPE_ROW;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DrawerGroup group = getGroup(groupPosition);

        if (getGroupType(groupPosition) == GROUP_TYPE_SEPARATOR) {
            return convertView != null ? convertView
                    : inflater.inflate(R.layout.drawer_separator_row, parent, false);
        }

        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.drawer_group_row, parent, false);

        ImageView icon = (ImageView) row.findViewById(R.id.drawer_row_icon);
        TextView title = (TextView) row.findViewById(R.id.drawer_row_title);
        View badge = row.findViewById(R.id.drawer_row_badge);
        ImageView indicator = (ImageView) row.findViewById(R.id.drawer_row_indicator);

        bindIcon(icon, group.getIconResId());
        title.setText(group.getTitle());

        if (group.highlighted) {
            title.setTypeface(null, Typeface.BOLD);
            title.setTextColor(ContextCompat.getColor(context, R.color.drawer_row_highlight));
        } else {
            title.setTypeface(null, Typeface.NORMAL);
            title.setTextColor(ContextCompat.getColor(context, R.color.drawer_row_text));
        }

        badge.setVisibility(group.hasBadge ? View.VISIBLE : View.GONE);

        if (group.getItems().isEmpty()) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setImageResource(isExpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        }

        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        Item item = getChild(groupPosition, childPosition);

        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.drawer_child_row, parent, false);

        ImageView icon = (ImageView) row.findViewById(R.id.drawer_row_icon);
        TextView title = (TextView) row.findViewById(R.id.drawer_row_title);

        bindIcon(icon, item.getIconResId());
        title.setText(item.getTitle());

        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void bindIcon(ImageView icon, int iconResId) {
        if (iconResId != 0) {
            icon.setImageResource(iconResId);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setImageDrawable(null);
            icon.setVisibility(View.INVISIBLE);
        }
    }
}
