/*
 * Adapter between a list of ApkBean rows and item_apk views: update swaps the whole list in and
 * redraws every row, onBindViewHolder fills the icon through Picasso and the label, and a listener
 * set with setMdownloadListener receives tapped rows when one is present.
 */
package com.ralraro.cn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each app of the list as its image and label; tapping one hands its download url on.
 */
public class ApkAdapter extends RecyclerView.Adapter<ApkAdapter.ItemHolder> {
    private Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before the first update.
     */
    private List<ApkBean> datas = new ArrayList<>();
    private DownLoadListener mdownloadListener;

    public ApkAdapter(Context context) {
        this.context = context;
    }

    public void update(List<ApkBean> datas) {
        // Keeps the caller's list itself rather than a copy and redraws every row; the list must
        // not be null, since getItemCount calls size on it.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setMdownloadListener(DownLoadListener mdownloadListener) {
        this.mdownloadListener = mdownloadListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_apk, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        final ApkBean bean = datas.get(i);
        // Picasso loads the image off the main thread and shows ic_pic_default until it arrives.
        Picasso.with(context).load(bean.getImg()).placeholder(R.drawable.ic_pic_default).into(itemHolder.ivIcon);
        itemHolder.tvLabel.setText(bean.getLabel());
        // A new click listener is set on every bind because row views are recycled; the final bean
        // makes each tap report the url of the row bound last into that view.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdownloadListener != null) {
                    mdownloadListener.onInstall(bean.getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvLabel;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }

    public interface DownLoadListener {
        void onInstall(String url);
    }
}
