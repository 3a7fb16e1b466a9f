/*
 * Displays picked media as a grid of thumbnails with a trailing add cell, for a RecyclerView. The
 * item count reserves one extra position after the media while fewer than selectMax items are
 * held. getItemViewType marks that position as TYPE_CAMERA, and onBindViewHolder gives it the add
 * icon that calls onAddPicClickListener. Every other position shows a media thumbnail with a
 * delete control and a duration label. Deleting removes the item from the shared list in place,
 * while setList and setSelectMax only store values, so callers refresh the view themselves.
 */
package com.lorlavio.lib_common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.lorlavio.lib_common.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 自定义的图片选择器
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types returned by getItemViewType; both inflate the same layout, and only
     * onBindViewHolder treats them differently.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Held by reference: setList replaces it and delete clicks remove from it, so the caller's
     * list shrinks too.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on media cells; once the list reaches it, the add cell is no longer counted.
     */
    private int selectMax = 9;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private Context context;

    /**
     * The add listener is called without a null check when the add cell is clicked, so it must not
     * be null whenever that cell can show.
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the list without notifying, so call notifyDataSetChanged afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, three items give 4 cells, the last being the add cell at
        // position 3; nine items give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 创建ViewHolder
     */

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * True only for the position just past the last media item, which exists only when
     * getItemCount added it.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //未达上限时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.addimg_1x);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound position, because
                    // earlier removals shift items; NO_POSITION means the holder is being removed,
                    // so the click is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        list.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinds the cells from the removed slot onward so their contents and
                        // handlers match their new positions.
                        notifyItemRangeChanged(adapterPosition, list.size());
                    }
                }
            });

            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            // A cut picture that was not compressed shows its cut path; an uncompressed one its
            // original path; a compressed one its compressed path.
            path = "";
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                path = media.getPath();
            } else {
                path = media.getCompressPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed size in kilobytes by integer division, e.g. a 2560-byte file
                // logs 2k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());

            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration label shows when pictureType equals 2; audio then forces it visible
            // with an audio icon, while any other type gets the video icon.
            holder.tv_duration.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.tv_duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
            }
            holder.tv_duration.setText(DateUtils.timeParse(duration));
            // For audio, a fixed placeholder replaces the Glide load of path.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Crops to fill the cell, shows a solid color while loading, and lets Glide cache
                // both the source data and the transformed result on disk.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext()).load(path)
                        .apply(requestOptions)
                        .into(holder.mImg);
            }

            // The click handler is attached only if a listener was set before this bind, and it
            // passes the current adapter position, which is NO_POSITION if the holder was removed.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Public and overwritten on every media bind, so it holds the path of whichever media cell was
     * bound last, not of a particular item.
     */
    public String path;

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

}
