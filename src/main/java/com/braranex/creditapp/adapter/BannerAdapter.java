/*
 * List adapter over BannerItem values added one at a time through addItem. Each row inflates
 * credit_item_banner and shows the item's icon resource and title. Item ids are plain positions.
 * BannerItem is a plain holder of two resource ids and a title. The row never reads bannerId; a
 * caller gets it back through getItem.
 */
package com.braranex.creditapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranex.creditapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the credit page's topic list: an icon and a title each.
 */
public class BannerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty and only grows; nothing removes items.
     */
    private List<BannerItem> items = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void addItem(BannerItem item) {
        items.add(item);
        // Each add refreshes the list at once, so adding n items triggers n refreshes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every bind sets both icon and title, so a reused row never
        // keeps the old item's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_item_banner, parent, false);
        }
        BannerItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_banner_icon)).setImageResource(item.getIconId());
        ((TextView) convertView.findViewById(R.id.tv_banner_title)).setText(item.getTitle());
        return convertView;
    }

    /**
     * bannerId is the long image FAQActivity shows, iconId the row's icon.
     */
    public static class BannerItem {
        /**
         * Both resource ids stay 0, and title stays null, until their setters run.
         */
        private int bannerId;
        private int iconId;
        private String title;

        public int getBannerId() {
            return bannerId;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
