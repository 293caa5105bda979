/*
 * Lists coupons, optionally filtered by a CouponDataState, and opens ShowCouponActivity_ for the
 * tapped coupon. onCreate reads the filter from saved state or from the arguments. Once the views
 * are bound, setupList installs a CouponAdapter and shows the empty-list message. Each onResume
 * calls refresh, which asks couponController for the coupons and either shows a message or hands
 * them to the adapter. Each row shows the action's image and texts, plus a date chosen by the
 * coupon's state.
 */
package selteno.jbus.ads.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.ads.activity.ShowCouponActivity_;
import selteno.jbus.rest.ads.dto.ActionData;
import selteno.jbus.rest.ads.dto.CouponData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import unnamed.ImageLoader;
import unnamed.PoiManager;

public class ListCouponsFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected ImageLoader imageLoader;

    /**
     * Supplies the coupon set and, for each row, the action data that the row displays.
     */
    protected PoiManager couponController;

    protected CouponData.CouponDataState stateFilter;

    protected ListView listView;

    protected TextView emptyView;

    /**
     * Created in setupList; showCoupons and onItemClick assume it already exists.
     */
    private CouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is used only when it holds the filter key; otherwise the arguments are read.
        if(savedInstanceState != null && savedInstanceState.containsKey("list_coupon_fragment_state_arg")) {
            this.readState(savedInstanceState);
        } else if (this.getArguments() != null){
            this.readState(this.getArguments());
        }
    }

    private void readState(Bundle bundle) {
        // Stays null when neither the saved state nor getArguments() carries the key, and the null filter is
        // passed to getCoupons as is.
        this.stateFilter = (CouponData.CouponDataState) bundle.getSerializable("list_coupon_fragment_state_arg");
    }

    protected void setupList() {
        // Starts on the empty message so the list stays hidden until refresh supplies coupons; the
        // divider is removed by zero height and a null drawable.
        this.showEmptyMessage(R.string.coupon_empty_list_title);
        this.listView.setDividerHeight(0);
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener(this);
        this.adapter = new CouponAdapter();
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refresh();
    }

    public void refresh() {
        // Does nothing while the fragment is not visible.
        if(isVisible()) {
            Set<CouponData> coupons = this.couponController.getCoupons(this.stateFilter);
            // Only an empty set shows the all-empty message. A null set goes to showCoupons, which
            // shows the list but keeps the adapter's previous rows, which on first load means
            // none.
            if (coupons != null && coupons.isEmpty()) {
                this.showEmptyMessage(R.string.coupon_allempty_message);
            } else {
                this.showCoupons(coupons);
            }
        }
    }

    protected void showCoupons(Set<CouponData> coupons) {
        this.emptyView.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        this.adapter.setCoupons(coupons);
    }

    /**
     * Ignored while the fragment is not visible; otherwise hides the list and shows emptyView.
     */
    public void showEmptyMessage(int messageId) {
        if(this.isVisible()) {
            this.emptyView.setText(messageId);
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's own list, which matches the rows shown; only the coupon
        // id is passed on.
        CouponData coupon = this.adapter.getCoupon(position);

        Intent intent = new Intent(this.getActivity(), ShowCouponActivity_.class);
        intent.putExtra("show_coupon_coupon_data_arg", coupon.id);
        this.startActivity(intent);
    }

    //Adapter for the coupon list view
    public class CouponAdapter extends BaseAdapter {
        /**
         * Both formats are built once from string resources when the adapter is created, so the
         * fragment must be attached at that point. Grant dates use dateFormat, and the other
         * states use timeFormat.
         */
        private DateFormat dateFormat = null;
        private DateFormat timeFormat = null;
        /**
         * Copy of the coupons, kept in the iteration order of the collection last given to
         * setCoupons.
         */
        private List<CouponData> coupons;

        public CouponAdapter() {
            super();

            this.coupons = new ArrayList<CouponData>();
            this.dateFormat = new SimpleDateFormat(ListCouponsFragment.this.getActivity().getString(R.string.coupon_date_format));
            this.timeFormat = new SimpleDateFormat(ListCouponsFragment.this.getActivity().getString(R.string.coupon_time_format));
        }

        /**
         * null keeps the current rows; any other collection replaces them all, so an empty one
         * clears the list.
         */
        public void setCoupons(Collection<CouponData> coupons) {
            if(coupons != null) {
                this.coupons.clear();
                this.coupons.addAll(coupons);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return this.coupons.size();
        }

        @Override
        public Object getItem(int i) {
            return this.getCoupon(i);
        }

        public CouponData getCoupon(int i) {
            return this.coupons.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The coupon id also serves as the row id.
            return this.coupons.get(i).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) ListCouponsFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            CouponData coupon = this.getCoupon(position);
            // The row's image and texts come from the action found by coupon.a and coupon.ac,
            // which is looked up again each time a row is drawn.
            ActionData coupondata = ListCouponsFragment.this.couponController.getAction(coupon.a, coupon.ac);

            // A recycled row is reused; the four views below are all set again, so no values from
            // an earlier coupon remain.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_coupon, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.listitem_coupon_imageview_image);
            TextView averageView = (TextView) convertView.findViewById(R.id.listitem_coupon_textview_average);
            TextView temperatureView = (TextView) convertView.findViewById(R.id.listitem_coupon_textview_temperature);
            TextView installedView = (TextView) convertView.findViewById(R.id.listitem_coupon_textview_installed);

            // load current listItem image in imageView
            ListCouponsFragment.this.imageLoader.displayImage(coupondata.curl, imageView);
            averageView.setText(coupondata.sd);
            installedView.setText(coupondata.rd);

            // The grant date from coupon.v is the default text, and the branches below replace it
            // by state. For example, a REDEEMED coupon shows coupons_redeem_date with coupon.r in
            // timeFormat, and a state matching none of the four keeps this text.
            temperatureView.setText(ListCouponsFragment.this.getString(R.string.coupons_grant_date, this.dateFormat.format(new Date(coupon.v))));

            if(coupon.s == CouponData.CouponDataState.REDEEMED) {
                temperatureView.setText(ListCouponsFragment.this.getString(R.string.coupons_redeem_date, this.timeFormat.format(new Date(coupon.r))));
            } else if (coupon.s == CouponData.CouponDataState.AVAILABLE) {
                temperatureView.setText(ListCouponsFragment.this.getString(R.string.coupons_grant_date, this.dateFormat.format(new Date(coupon.v))));
            } else if (coupon.s == CouponData.CouponDataState.VOID) {
                // VOID formats the same field v as the grant date, but with timeFormat.
                temperatureView.setText(ListCouponsFragment.this.getString(R.string.coupons_void_date, this.timeFormat.format(new Date(coupon.v))));
            } else if (coupon.s == CouponData.CouponDataState.CANCELED) {
                temperatureView.setText(ListCouponsFragment.this.getString(R.string.coupons_canceled_date, this.timeFormat.format(new Date(coupon.c))));
            }

            return convertView;
        }
    }
}
