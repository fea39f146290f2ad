/*
 * Shows a list of RecycleViewItemData as identical rows, each with a name and a logo image from an
 * mDate payload. The view type comes from each item's data type, but every holder is built from
 * the same content layout, so onBindViewHolder can cast any holder to item_content.
 */
package com.ralvavio.beixue.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;

//每一项都按内容显示，不区分标题
public class CredidRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private ArrayList<RecycleViewItemData> dataList ;//数据源
    private LayoutInflater mlayoutInflater;//加载布局的工具。
    private Context mContext;//上下文


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show only after a
     * notify call.
     */
    public CredidRecycleAdapter(Context mContext, ArrayList<RecycleViewItemData> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
    }



    /**
     * Items of different data types go to separate recycle pools even though their layout is the
     * same.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //Holder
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view = mlayoutInflater.inflate(R.layout.item_content_credit,parent,false);
        return new item_content(item_view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every item's getT() must be an mDate; any other payload fails the cast at bind time.
        item_content item_content = (CredidRecycleAdapter.item_content) holder;
        //拿到对应的数据。
        mDate o = (mDate) dataList.get(position).getT();
        //处理显示。
        item_content.textViewcontent.setText(o.getName());
        // Picasso fetches the logo asynchronously and places it into the row's image view.
        Picasso.with(mContext).load(o.getLogo()).into(item_content.imageViewcontent);


    }

}
