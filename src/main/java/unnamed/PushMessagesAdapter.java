package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.database.ReceivedPushNotificationVO;

import java.util.List;

/**
 * Cards of one tab of the push messages screen (PushMessagesCardListFragment): the stored messages
 * of one type, newest first, read once when the list is built. An unread message has a bold
 * title; tapping a message marks it read and opens its link, if it has one.
 */
public class PushMessagesAdapter extends RecyclerView.Adapter<PushMessagesAdapter.ViewHolder> {

    private final Context context;
    private final PushNotificationDao dao;
    private final List<ReceivedPushNotificationVO> messages;

    public PushMessagesAdapter(Context context, int notificationType) {
        this.context = context;
        this.dao = PushNotificationDao.getInstance(context);
        this.messages = dao.findByType(notificationType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ReceivedPushNotificationVO message = messages.get(position);

        holder.titleView.setText(message.title != null && !message.title.isEmpty()
                ? message.title : context.getString(R.string.app_name));
        holder.titleView.setTypeface(null, message.read ? Typeface.NORMAL : Typeface.BOLD);
        holder.bodyView.setText(message.body);
        holder.bodyView.setVisibility(message.body != null && !message.body.isEmpty() ? View.VISIBLE : View.GONE);
        CharSequence date = message.timestamp > 0
                ? DateUtils.getRelativeTimeSpanString(message.timestamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : "";
        // The sender, when the push names one, goes before the date: "Sender · 5 minutes ago".
        holder.dateView.setText(message.sender != null && !message.sender.isEmpty()
                ? message.sender + " · " + date : date);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private void openMessage(ReceivedPushNotificationVO message) {
        if (!message.read) {
            dao.markRead(message);
            notifyItemChanged(messages.indexOf(message));
        }
        String link = message.actionUrl != null && !message.actionUrl.isEmpty() ? message.actionUrl : message.url;
        if (link != null && !link.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the link: the message stays on screen.
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView bodyView;
        final TextView dateView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.push_message_title);
            bodyView = (TextView) itemView.findViewById(R.id.push_message_body);
            dateView = (TextView) itemView.findViewById(R.id.push_message_date);
        }
    }
}
