/*
 * Shows a list of FlowerVideo items as cover-and-title cards in a RecyclerView and opens the video
 * route when a card is tapped. setData replaces the whole list and triggers a full refresh, and
 * getItemCount reads that list. Each ItemHolder sizes its cover once when it is created, then
 * rebinds image, title and click target on every bind.
 */
package com.solvorio.huahua.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.FlowerVideo;
import com.solvorio.huahua.utils.DensityUtil;
import com.solvorio.huahua.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FlowerArtAdapter extends RecyclerView.Adapter<FlowerArtAdapter.ItemHolder>{

    private Context context;
    /**
     * Null until setData is first called; getItemCount treats that as an empty list, so no binding
     * happens before data arrives.
     */
    private List<FlowerVideo> datas;

    public FlowerArtAdapter(Context context){
        this.context = context;
    }

    public void setData(List<FlowerVideo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the row's layout params while leaving
        // RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_art, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        itemHolder.bindData(datas.get(i));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        private final RoundedImageView rivCover;
        private final TextView tvTitle;
        private View itemView;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            rivCover = itemView.findViewById(R.id.riv_cover);
            // The cast requires the cover's parent in item_home_art to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rivCover.getLayoutParams();
            int width = ScreenUtils.getScrWidth(context) - DensityUtil.dp2px(context, 20);
            // The cover spans the screen minus 20dp and keeps a 3:2 ratio; for example, a 1080px
            // screen at density 3 gives 1080 − 60 = 1020px wide and 680px high.
            int height = width * 2 / 3;
            layoutParams.width = width;
            layoutParams.height = height;
            rivCover.setLayoutParams(layoutParams);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void bindData(final FlowerVideo data){
            Picasso.with(context).load(data.getCover()).centerCrop().placeholder(R.drawable.ic_pic_default)
                    .fit().into(rivCover);
            tvTitle.setText(data.getTitle());
            // The listener is replaced on every bind, so a recycled row always opens the video it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The four extras are read by the handler of the "/video/video" route, so
                    // their keys must match there.
                    ARouter.getInstance().build("/video/video")
                            .withString("title",data.getTitle())
                            .withString("videoUrl", data.getVideoUrl())
                            .withString("imgUrl", data.getCover())
                            .withString("obId",data.getObjectId()).navigation();
                }
            });
        }
    }
}
