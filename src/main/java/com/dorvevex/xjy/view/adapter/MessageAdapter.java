/*
 * Shows system messages as cards with a time, the message type as title and HTML-formatted tip
 * text. Each bind sets card margins so the first card has a larger top gap, and ties the message
 * text's selected state to the is_read flag. A row tap updates the flag on the bean, refreshes
 * that state and opens the detail screen with the bean passed as an extra.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.MessageBean;
import com.dorvevex.xjy.view.activity.MessageDetailActivity;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 系统消息
 */

public class MessageAdapter extends RecyclerBaseAdapter<MessageBean> {

    public MessageAdapter(@NonNull Context context, @NonNull List<MessageBean> list) {
        super(context, list);
    }

    @Override
    protected void bindDataForView(final ViewHolder holder, final MessageBean messageBean, final int position) {
        final CardView i_m_card = holder.getView(R.id.i_m_card);
        final AppCompatTextView i_m_time = holder.getView(R.id.i_m_time);
        final AppCompatTextView i_m_title = holder.getView(R.id.i_m_title);
        final AppCompatTextView i_m_message = holder.getView(R.id.i_m_message);

        i_m_time.setText(messageBean.getCreate_time());
        i_m_title.setText(messageBean.getMgs_type());
        // The tip is parsed as HTML, so markup in it is rendered rather than shown as text.
        i_m_message.setText(Html.fromHtml(messageBean.getMgs_tip()));

        // The cast requires the card's parent in item_message to be a RelativeLayout; any other
        // parent would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) i_m_card.getLayoutParams();
        // Margins are dp15 on the left and right and dp7 at the bottom. The top is dp10 for
        // position 0 and dp3 otherwise, so the list opens with extra space above the first card.
        params.setMargins((int) getContext().getResources().getDimension(R.dimen.dp15), position == 0 ? (int) getContext().getResources().getDimension(R.dimen.dp10) : (int) getContext().getResources().getDimension(R.dimen.dp3), (int) getContext().getResources().getDimension(R.dimen.dp15), (int) getContext().getResources().getDimension(R.dimen.dp7));
        i_m_card.setLayoutParams(params);

        // The text is selected exactly when is_read is 0; the layout's selector decides how that
        // looks.
        i_m_message.setSelected(messageBean.getIs_read() == 0);

        holder.itemView.setOnClickListener((v) -> {
            // The bean is changed in place, so a later rebind of this row reads the new is_read
            // value.
            messageBean.setIs_read(0);
            i_m_message.setSelected(messageBean.getIs_read() == 0);

            final Intent intent = new Intent(getContext(), MessageDetailActivity.class);
            // Passing the bean as an Intent extra requires MessageBean to be Serializable or
            // Parcelable.
            intent.putExtra("messageBean", messageBean);
            getContext().startActivity(intent);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_message, parent, false);

        return new ViewHolder(itemView);
    }
}
