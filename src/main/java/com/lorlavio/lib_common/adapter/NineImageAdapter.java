/*
 * Feeds a list of image URLs to NineGridAdapter: each cell is inflated from list_item_image, its
 * URL is loaded into the cell's image with Glide, and the cell count follows the list size.
 */
package com.lorlavio.lib_common.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.utils.NineGridAdapter;

import java.util.List;

public class NineImageAdapter extends NineGridAdapter {
    private List<String> mUrls;

    /**
     * Keeps the given list itself; a null list yields zero cells.
     */
    public NineImageAdapter(List<String> urls) {
        mUrls = urls;
    }

    @Override
    protected View getItemView(ViewGroup parentView, int position) {
        return LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.list_item_image, parentView, false);
    }

    @Override
    protected void bindView(View itemView, int position) {
        String url = mUrls.get(position);
        ImageView imageView = itemView.findViewById(R.id.iv_img);
        // Logs each bound URL at error level under the Adapter tag.
        Log.e("Adapter", url);
        Glide.with(itemView.getContext())
                .load(url)
                .into(imageView);
    }

    @Override
    protected int getItemCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Adds nothing to the base class click handling.
        super.onItemClick(view, position);
    }

}
