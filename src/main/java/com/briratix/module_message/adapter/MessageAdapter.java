/*
 * Binds message category rows: icon, a plain title or a title with a preview line, and an unread
 * badge. A full bind goes through convert to convertMessage. A partial rebind with payload "num",
 * which MessageFragment sends after a category screen returns, redraws only the badge through
 * convertPayloads.
 */
package com.briratix.module_message.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_message.R;
import com.lorlavio.lib_common.bean.message.MessageBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {


    public MessageAdapter() {
        super(R.layout.message_item_message, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        convertMessage(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Every bind passes through convertPayloads, which falls back to a full bind when no
        // payload is given.
        convertPayloads(holder, position, payloads);
    }

    public void convertPayloads(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // The two-argument form performs a full bind through convert.
            onBindViewHolder(helper, position);
        } else {
            // Reads the item at the adapter position directly from mData.
            MessageBean item = mData.get(position);
            for (Object pa : payloads) {
                // String.valueOf lets any payload object compare by its text; payloads other than
                // "num" are ignored.
                switch (String.valueOf(pa)) {
                    case "num":
                        int nums = item.getCount();
                        // Same badge rule as convertMessage: 150 shows "99+", 0 or any negative
                        // count hides the badge, and 7 shows "7".
                        if (nums > 99) {
                            helper.setText(R.id.num_remind, "99+");
                            helper.getView(R.id.num_remind).setVisibility(View.VISIBLE);
                        } else if (nums < 1) {
                            helper.getView(R.id.num_remind).setVisibility(View.GONE);
                        } else {
                            helper.setText(R.id.num_remind, String.valueOf(nums));
                            helper.getView(R.id.num_remind).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    }

    protected void convertMessage(BaseViewHolder helper, MessageBean item) {
        // Whatever getIcon returns is passed straight to Glide and loaded into the circular image
        // view.
        Glide.with(mContext).load(item.getIcon()).into((CircleImageView) helper.getView(R.id.img));

        // With content, title_new and des are shown and the plain title is hidden. Without
        // content, only the plain title is shown. Both branches set all three visibilities because
        // rows are recycled.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.getView(R.id.title).setVisibility(View.GONE);
            helper.getView(R.id.title_new).setVisibility(View.VISIBLE);
            helper.getView(R.id.des).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.title_new, item.getTitle());
            } else {
                helper.setText(R.id.title_new, "");
            }
            helper.setText(R.id.des, item.getContent());
        } else {
            helper.getView(R.id.title_new).setVisibility(View.GONE);
            helper.getView(R.id.des).setVisibility(View.GONE);
            helper.getView(R.id.title).setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.title, item.getTitle());
            } else {
                helper.setText(R.id.title, "");
            }
        }

        // The badge caps at 99; see the examples in convertPayloads.
        int num = item.getCount();
        if (num > 99) {
            helper.setText(R.id.num_remind, "99+");
            helper.getView(R.id.num_remind).setVisibility(View.VISIBLE);
        } else if (num < 1) {
            helper.getView(R.id.num_remind).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.num_remind, String.valueOf(num));
            helper.getView(R.id.num_remind).setVisibility(View.VISIBLE);
        }

        // Lets MessageFragment's child-click listener receive taps on the row.
        helper.addOnClickListener(R.id.layout);
    }
}
