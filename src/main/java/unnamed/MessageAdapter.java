package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.stops.fragment.StopMessagesFragment.StopMessage;

/**
 * Rows of the messages posted on a stop: the text, how long ago it was posted ("5 minutes ago")
 * and, for messages not read yet, a bold text.
 */
public class MessageAdapter extends ArrayAdapter<StopMessage> {

    private final LayoutInflater inflater;

    public MessageAdapter(Context context) {
        super(context, R.layout.row_stop_message);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.row_stop_message, parent, false);
        StopMessage message = getItem(position);

        TextView text = (TextView) view.findViewById(R.id.stop_message_text);
        TextView date = (TextView) view.findViewById(R.id.stop_message_date);

        text.setText(message.getText());
        text.setTypeface(null, message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        if (message.getDate() != null) {
            date.setText(DateUtils.getRelativeTimeSpanString(message.getDate().getTime(),
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        } else {
            date.setText("");
        }
        return view;
    }
}
