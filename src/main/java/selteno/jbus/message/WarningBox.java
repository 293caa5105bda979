/*
 * Shows a bottom-aligned box listing the text of messages for the area the user is looking at.
 * loadMessages picks the area to query, calls MessageRest and passes the list to showMessages,
 * which joins the texts and shows the box only when there is text. attachView must run before
 * showMessages, because it creates the view and text view that showMessages writes to.
 */
package selteno.jbus.message;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.map.AbstractMapActivity;
import selteno.jbus.rest.message.MessageRest;
import selteno.jbus.rest.message.dto.MessageItem;
import selteno.jbus.util.geom.Rectangle;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.ContextCompat;

public class WarningBox extends Fragment {

  protected MessageRest messageRest;
  private View view;
  private TextView textView;
  private Location location;
  private boolean hasMessages;
  private boolean loading;

  /**
   * The loading flag, set and cleared under the lock, makes a call that arrives during a load
   * return immediately.
   */
  protected void loadMessages(Context context) {
    synchronized (this) {
      if (loading) {
        return;
      }
      loading = true;
    }
    try {
      List<MessageItem> itens = new ArrayList<MessageItem>(0);
      final Rectangle rectangle = AbstractMapActivity.getLastViewport();
      // Query area in order of preference: the map's last viewport, the location set on this box,
      // the device's last network fix when a location permission is held, and finally position
      // 0.0, 0.0; with no location and no permission the empty list is shown, which hides the box.
      if (!rectangle.isEmpty()) {
        itens = messageRest.findByViewport(rectangle.head().y(), rectangle.head().x(), rectangle.tail().y(),
            rectangle.tail().x());
      } else if (location != null) {
        itens = messageRest.findByPosition(location.getLatitude(), location.getLongitude());
      } else if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
              || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location loc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (loc != null) {
          itens = messageRest.findByPosition(loc.getLatitude(), loc.getLongitude());
        } else {
          itens = messageRest.findByPosition(0.0, 0.0);
        }

      }
      showMessages(context, itens);
    } finally {
      synchronized (this) {
        loading = false;
      }
    }
  }

  public void showMessages(Context context, List<MessageItem> itens) {
    if (itens == null) {
      // A null list is treated as a failed load and triggers another loadMessages.
      loadMessages(context);// força look again
    } else {
      StringBuilder sb = new StringBuilder("");
      for (MessageItem item : itens) {
        if (sb.length() != 0) {
          sb.append("\n");
        }
        sb.append(item.getText());
      }
      hasMessages = (sb.length() > 0);
      textView.setText(sb.toString());
      view.setVisibility(hasMessages ? View.VISIBLE : View.GONE);
    }
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setMessageRest(MessageRest messageRest) {
    this.messageRest = messageRest;
  }

  public void attachView(Context context, ViewGroup rootView) {
    view = View.inflate(context, R.layout.view_box_message, null);
    textView = (TextView) view.findViewById(R.id.textView);
    // Visibility follows hasMessages, so a box attached after a load reflects the earlier result;
    // the box is pinned to the parent's bottom with 25-pixel margins.
    view.setVisibility(hasMessages ? View.VISIBLE : View.GONE);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lp.setMargins(25, 0, 25, 25);
    rootView.addView(view, lp);
  }
}
