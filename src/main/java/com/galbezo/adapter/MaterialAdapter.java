/*
 * Lists course resources by name and, when one is tapped, opens a PDF viewer activity with that
 * resource's URL. Each row is inflated once and its title text and row layout are kept in a
 * ViewHolder stored as the view's tag. The URL is copied into the adapter's pdfUrl field at click
 * time and then placed in the intent's extras.
 */
package com.galbezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.pdfreadertest.MainActivity;
import com.galbezo.R;
import com.galbezo.bean.CourseResourcesData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MaterialAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CourseResourcesData> resourceList;
    /**
     * Written by each tap with the tapped row's URL, so it always holds the last clicked resource,
     * or null before any click.
     */
    private String pdfUrl;

    public MaterialAdapter(Context context, ArrayList<CourseResourcesData> data) {
        this.mContext = context;
        this.resourceList = data;
    }

    public int getCount() {
        return resourceList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Reuses a recycled row when offered, sets its title, and attaches a tap handler that reads
     * the row's data only when pressed.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.material_item, null);
            viewHolder.resourceName = (TextView) convertView.findViewById(R.id.resource_title);
            viewHolder.resourceLayout = (RelativeLayout) convertView.findViewById(R.id.resource_r1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.resourceName.setText(resourceList.get(position).getResourceName());
        // The whole row layout is the touch target; a new listener per bind ties it to the row
        // currently shown.
        viewHolder.resourceLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pdfUrl = resourceList.get(position).getResourceurl();
                Intent intent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pdfurl", pdfUrl);
                // Besides the URL, the viewer receives dflag set to 1 and a blank lessonname.
                bundle.putInt("dflag", 1);
                bundle.putString("lessonname", "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the title and row layout found when the view was first inflated.
     */
    class ViewHolder {
        TextView resourceName;
        RelativeLayout resourceLayout;
    }
}
