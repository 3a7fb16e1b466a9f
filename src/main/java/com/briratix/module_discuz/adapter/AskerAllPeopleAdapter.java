/*
 * Binds list rows from AskerAllPeopleListBean.ListBean items into one layout: author avatar and
 * name, like and dislike icons, like and comment counts, a picture grid and foldable text content.
 * bindItem runs for each bound row and attaches fresh handlers that forward picture taps, text
 * taps and link taps to three listeners set through setters. Picture and text taps report a data
 * position equal to the adapter position minus one for positions above zero. The picture and item
 * listeners are called without a null check, so they must be set before those taps can happen.
 */
package com.briratix.module_discuz.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.bean.discuz.AskerAllPeopleListBean;
import com.lorlavio.lib_common.copy.CopyHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AskerAllPeopleAdapter extends BaseQuickAdapter<AskerAllPeopleListBean.ListBean, BaseViewHolder> {
    /**
     * Starts with no data and fixes the single row layout; items are supplied through the base
     * adapter later.
     */
    public AskerAllPeopleAdapter() {
        super(R.layout.discuz_activity_askerall_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskerAllPeopleListBean.ListBean item1) {
        bindItem(helper, item1);
    }

    protected void bindItem(final BaseViewHolder helper, final AskerAllPeopleListBean.ListBean bean) {
        AskerAllPeopleListBean.ListBean.UserDataBean user_data = bean.getUser_data();
        // When user_data is null, the avatar falls back to the local account image and the name is cleared.
        if (user_data != null) {
            // An empty head image URL also falls back to the local account image, so a recycled
            // row never keeps another user's avatar.
            if (!TextUtils.isEmpty(user_data.getHead_img())) {
                Glide.with(mContext).load(user_data.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
            } else {
                Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
            }

            if (!TextUtils.isEmpty(user_data.getName())) {
                helper.setText(R.id.user_name, "" + user_data.getName());

            } else {
                helper.setText(R.id.user_name, "");
            }

        } else {
            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
            helper.setText(R.id.user_name, "");
        }

        // up_like and on_like are compared with 1 only; any other value shows the plain icon.
        if (bean.getUp_like() == 1) {
            Glide.with(mContext).load(R.mipmap.asker_all_people_like_red).into((ImageView) helper.getView(R.id.like_img));

        } else {
            Glide.with(mContext).load(R.mipmap.asker_all_people_like).into((ImageView) helper.getView(R.id.like_img));

        }

        if (bean.getOn_like() == 1) {
            Glide.with(mContext).load(R.mipmap.asker_all_people_unlike_red).into((ImageView) helper.getView(R.id.unlike));

        } else {
            Glide.with(mContext).load(R.mipmap.asker_all_people_unlike_gray).into((ImageView) helper.getView(R.id.unlike));

        }
        helper.setText(R.id.answer, String.valueOf(bean.getComment_count()));
        // up_like also picks the like count colour, so the icon and the count change together.
        if (bean.getUp_like() == 1) {
            helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));

        } else {
            helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
        }
        helper.setText(R.id.like, String.valueOf(bean.getLike_count()));

        final SpannableFoldTextView view = helper.getView(R.id.content);

        final List<String> pic = bean.getPic();


        // The grid is shown only for a non-null, non-empty picture list and hidden otherwise, so a
        // recycled row keeps no old grid.
        if (pic != null && pic.size() != 0) {
            helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
            final NineGridTestLayout layout = (NineGridTestLayout) helper.getView(R.id.content_img_layout);
            layout.setIsShowAll(false);
            layout.setSpacing(5.0f);
            layout.setUrlList(bean.getPic());
            // The grid hands back its URL list; each URL becomes a LocalMedia whose position is
            // its index, e.g. three URLs give positions 0, 1 and 2, and the tapped index goes out
            // as imagePosition.
            layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position,List<String> pic) {
                    List<LocalMedia> localMedias = new ArrayList<>();
                    for (int i = 0; i < pic.size(); i++) {

                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(pic.get(i));
                        localMedia.setPosition(i);
                        localMedias.add(localMedia);
                    }
                    // Adapter positions above 0 are reduced by one before being reported as the
                    // data position, e.g. 3 becomes 2; position 0 is passed unchanged, so
                    // positions 0 and 1 both report 0.
                    if (helper.getAdapterPosition() != 0) {
                        imageClickListener.imageOnClick(position, localMedias, helper.getAdapterPosition() - 1);
                    } else {
                        imageClickListener.imageOnClick(position, localMedias, helper.getAdapterPosition());
                    }
                }
            });
        } else {
            helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
        }

        // A tap on the image marker in the text opens the row's pictures at index 0, building the
        // same LocalMedia list from bean.getPic(); other span types only print to standard output.
        view.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
            @Override
            public void spanClick(int type, String content) {
                if (type == SpannableFoldTextView.ONCLICK_IMAGE) {
                    System.out.println("ONCLICK_IMAGE==========");

                    List<LocalMedia> localMedias = new ArrayList<>();
                    for (int i = 0; i < bean.getPic().size(); i++) {

                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(bean.getPic().get(i));
                        localMedia.setPosition(i);
                        localMedias.add(localMedia);
                    }
                    if (helper.getAdapterPosition() != 0) {
                        imageClickListener.imageOnClick(0, localMedias, helper.getAdapterPosition() - 1);
                    } else {
                        imageClickListener.imageOnClick(0, localMedias, helper.getAdapterPosition());
                    }
                } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                    System.out.println("ONCLICK_SOMEBODY========");
                }
            }
        });
        // A tap on the text body reports the row through itemClickListener with the same position
        // adjustment as the picture taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getAdapterPosition() != 0) {
                    itemClickListener.itemOnclick(helper.getAdapterPosition() - 1);
                } else {
                    itemClickListener.itemOnclick(helper.getAdapterPosition());
                }
            }
        });
        // Unlike the other two listeners this one is null-checked, so link taps are ignored until
        // setHttpClickListener is called.
        view.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
            @Override
            public void httpClick(String url) {
                if (httpClickListener != null) {
                    httpClickListener.httpClick(url);
                }
            }
        });
        view.setShowImageText("");

        // These display settings are reapplied on every bind because the view may come from
        // another row; the discoloration value comes from the bean.
        view.setShowMaxLine(4);
        view.setDiscoloration(bean.getDiscoloration());
        view.setUserMatch(true);
        // Content passes through ComUtil.string2emoji before display; null or empty content hides
        // the text view entirely.
        if (!TextUtils.isEmpty(bean.getContent())) {
            view.setVisibility(View.VISIBLE);
            view.setText(ComUtil.string2emoji(bean.getContent()));
        } else {
            view.setVisibility(View.GONE);
        }
        // Child views registered here are reported through the adapter's item-child click
        // listener, which the hosting code sets separately from the three listeners below.
        helper.addOnClickListener(R.id.attention_layout)
                .addOnClickListener(R.id.project_img)
                .addOnClickListener(R.id.content_img_layout)
                .addOnClickListener(R.id.user_name)
                .addOnClickListener(R.id.nolike_layout)
                .addOnClickListener(R.id.cl_attention_major)
                .addOnClickListener(R.id.share_layout)
                .addOnClickListener(R.id.answer_layout)
                .addOnClickListener(R.id.like_layout)
                .addOnClickListener(R.id.tv_delete);
        TextView userName = (TextView) helper.getView(R.id.user_name);

        // attachCopyListener is applied to the user name view on every bind.
        CopyHelper.attachCopyListener(mContext, userName);
    }

    /**
     * Set through setImageClickListener; both the picture grid and the text's image span call it
     * without a null check.
     */
    private ImageClickListener imageClickListener;

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * imagePosition is the tapped picture's index, imageList holds every picture of the row, and
     * dataPosition is the adjusted adapter position.
     */
    public interface ImageClickListener {
        void imageOnClick(int imagePosition, List<LocalMedia> imageList, int dataPosition);
    }

    /**
     * Called from the text body's click handler without a null check, so it must be set before
     * rows can be tapped.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemOnclick(int position);
    }

    /**
     * Optional; link taps are dropped while it is null.
     */
    private HttpClickListener httpClickListener;

    public void setHttpClickListener(HttpClickListener httpClickListener) {
        this.httpClickListener = httpClickListener;
    }

    public interface HttpClickListener {
        void httpClick(String content);
    }
}
