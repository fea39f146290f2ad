/*
 * Shows a list of RecycleViewItemData as a sectioned list. Items whose data type is TYPE_TITLE
 * become heading rows showing a TenantsRespData type, and TYPE_CONTENT items become rows with an
 * mDate name and logo. getItemViewType passes each item's data type to the RecyclerView,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder picks the
 * payload cast from the holder's class.
 */
package com.ralvavio.beixue.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.response.mDate;
import com.ralvavio.beixue.model.TenantsRespData;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * These values must match what RecycleViewItemData.getDataType returns for heading rows and
     * content rows.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private ArrayList<RecycleViewItemData> dataList ;//数据源
    private LayoutInflater mlayoutInflater;//加载布局的工具。
    private Context mContext;//上下文

    private static final String TAG = "RecycleAdapter";

    /**
     * The caller's list is held directly, not copied, so changes need a notify call to appear.
     */
    public RecycleAdapter(Context mContext, ArrayList<RecycleViewItemData> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
    }



    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "getItemCount: "+dataList.size());
        // Every call logs the list size.
        return dataList.size();
    }

    //Holder
    public class item_title extends RecyclerView.ViewHolder {


        //Creates
        public item_title(View itemView) {
            super(itemView);
            //注解框架加载控制空间。
            ButterKnife.bind(this, itemView);
        }

        //以下内容根据自己的布局的View命名，用注解相关联，只不过这次注解框架能同时搞定多个
        @BindView(R.id.tv_title)
        TextView textViewtitle;

    }

    public class item_content extends RecyclerView.ViewHolder {


        //Creates
        public item_content(View itemView) {
            super(itemView);
            //注解框架加载控制空间。
            ButterKnife.bind(this, itemView);
        }

        //以下内容根据自己的布局的View命名，用注解相关联，只不过这次注解框架能同时搞定多个
        @BindView(R.id.iv_contentImage)
        ImageView imageViewcontent;
        @BindView(R.id.tv_content)
        TextView textViewcontent;


    }

    /**
     * Only view types 0 and 1 get a layout; for any other value both locals stay null and null is
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View item_view = null;
        switch (viewType){

            case TYPE_TITLE:
                item_view = mlayoutInflater.inflate(R.layout.item_title,parent,false);
                holder = new item_title(item_view);

                break;
            case TYPE_CONTENT:
                item_view = mlayoutInflater.inflate(R.layout.item_content,parent,false);
                holder = new item_content(item_view);

                break;
        }
        return holder;
    }



    /**
     * The holder class, set by onCreateViewHolder from the view type, decides which payload type
     * is expected at this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //分别进行使用不同的Holder
        if(holder instanceof item_title){

            // Title positions must carry a TenantsRespData in getT(); otherwise the cast below
            // throws.
            item_title item_title = (item_title) holder;
            //拿到对应的数据。
            TenantsRespData o = (TenantsRespData) dataList.get(position).getT();
            //处理显示。
            item_title.textViewtitle.setText(o.getType());
        }
        if(holder instanceof item_content){

            // Content positions must carry an mDate.
            item_content item_content = (item_content) holder;
            //拿到对应的数据。
            mDate o = (mDate) dataList.get(position).getT();
            //处理显示。
            item_content.textViewcontent.setText(o.getName());
            // Picasso loads the logo asynchronously into the row's image view.
            Picasso.with(mContext).load(o.getLogo()).into(item_content.imageViewcontent);


        }


    }

}
