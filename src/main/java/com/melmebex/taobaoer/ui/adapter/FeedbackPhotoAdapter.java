/*
 * Lists up to MAX_COUNT chosen feedback photos as thumbnails, followed by an add cell while there
 * is room, or shows a single select cell when none are chosen. updateState turns the list size
 * into one of three states that getItemCount and onBindViewHolder both read, so updateDatas must
 * be called after the list changes. Each click builds an intent for the photo picker or the photo
 * pager. The intent is passed to FeedbackActivity.previewPhoto only when the context is a
 * FeedbackActivity.
 */
package com.melmebex.taobaoer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baicaibuy.baicaicangandroid.R;
import com.bumptech.glide.Glide;
import com.melmebex.taobaoer.ui.activity.FeedbackActivity;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Description: 意见反馈图片选择
 */
public class FeedbackPhotoAdapter extends RecyclerView.Adapter<FeedbackPhotoAdapter.PhotoViewHolder> {
    /**
     * States come from the list size: none chosen, room for more, or MAX_COUNT reached. A size
     * above MAX_COUNT also counts as room for more.
     */
    private final int STATE_NONE = 1;
    private final int STATE_ADD = 2;
    private final int STATE_FULL = 3;
    private int state;

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The caller's list itself is kept, so changing it without updateDatas leaves state out of
     * date.
     */
    private ArrayList<String> photoPaths;
    public final static int MAX_COUNT=3;

    public FeedbackPhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        updateState();
    }

    /**
     * For example, 0 paths give STATE_NONE, 3 give STATE_FULL, and 1 or 2 give STATE_ADD.
     */
    private void updateState() {
        if (this.photoPaths.size()==0){
            state=STATE_NONE;
        }else if(this.photoPaths.size()==MAX_COUNT){
            state=STATE_FULL;
        }else{
            state=STATE_ADD;
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.view_img, parent, false);
        return new PhotoViewHolder(itemView);
    }

    public void updateDatas(ArrayList<String> photoPaths){
        this.photoPaths=photoPaths;
        updateState();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // The single cell opens the picker, allowing up to MAX_COUNT photos in four columns.
        if (state==STATE_NONE) {
            holder.ivPhoto.setImageResource(R.drawable.select_img);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoPickerActivity.class);
                    PhotoPickerIntent.setPhotoCount(intent,MAX_COUNT);
                    PhotoPickerIntent.setColumn(intent,4);
                    if (mContext instanceof FeedbackActivity) {
                        ((FeedbackActivity) mContext).previewPhoto(intent);
                    }
                }
            });
        }else if (state==STATE_ADD){
            // The last cell is the add button, and its picker allows only the free slots,
            // MAX_COUNT - cnt + 1. With 1 photo, cnt is 2, so 3 - 2 + 1 = 2 more.
            final int cnt=getItemCount();
            if (position==cnt-1){
                holder.ivPhoto.setImageResource(R.drawable.select_addimg);
                holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPickerActivity.class);
                        PhotoPickerIntent.setPhotoCount(intent,MAX_COUNT-cnt+1);
                        PhotoPickerIntent.setColumn(intent,4);
                        if (mContext instanceof FeedbackActivity) {
                            ((FeedbackActivity) mContext).previewPhoto(intent);
                        }
                    }
                });
                // Returning here keeps the add cell from reading photoPaths one past its end.
                return;
            }
        }
        if (state!=STATE_NONE) {
            // Photo cells index photoPaths directly by position. Glide first shows a tenth-size
            // thumbnail and uses one placeholder for loading and errors.
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            Glide
                    .with(mContext)
                    .load(uri)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.default_loading)
                    .error(R.mipmap.default_loading)
                    .into(holder.ivPhoto);

            // Opens the pager on this photo with the whole list and deleting enabled. position is
            // the value bound when this listener was set.
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                    intent.putExtra("current_item", position);
                    intent.putExtra("photos", photoPaths);
                    intent.putExtra("show_delete", true);
                    if (mContext instanceof FeedbackActivity) {
                        ((FeedbackActivity)mContext).previewPhoto(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // When none are chosen, only the select cell shows. With room left, the count is the
        // photos plus the add cell, so 2 photos give 3.
        if (state==STATE_NONE){
            return 1;
        }else if (state==STATE_FULL){
            // A full list has no add cell.
            return MAX_COUNT;
        }else{
            return photoPaths.size()+1;
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

}
