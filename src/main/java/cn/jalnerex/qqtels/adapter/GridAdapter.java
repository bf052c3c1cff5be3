/*
 * Shows a grid of GridBean entries, each with an icon drawable and a name, and opens
 * QQTHtmlActivity with the entry's url when a cell is tapped. The url and drawable id are read at
 * bind time, so each click uses the values the cell was last bound with.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.QQTHtmlActivity;
import cn.jalnerex.qqtels.bean.GridBean;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridHolder> {


    private List<GridBean> mList;
    private Context  mContext;


    public GridAdapter(List<GridBean> list, Context context) {
        this.mList = list;
        this.mContext = context;

    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_item, parent, false);

        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        // This must be a valid drawable resource id, or the getDrawable call below throws
        // Resources.NotFoundException.
        final int drawableId = mList.get(position).getDrawableId();

        final String url = mList.get(position).getUrl();
        holder.iconIv.setImageDrawable(mContext.getResources().getDrawable(drawableId));
        holder.nameTv.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url travels to the activity as the "url" string extra of a Bundle attached
                // to the intent.
                Intent i = new Intent(mContext, QQTHtmlActivity.class);
                Bundle b = new Bundle();
                b.putString("url", url);
                i.putExtras(b);
                // NEW_TASK is required when an activity is started from a context that is not an
                // Activity. EXCLUDE_FROM_RECENTS keeps the started task out of the recent-apps
                // list.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class GridHolder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView nameTv;

        public GridHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.grid_icon_iv);
            nameTv = (TextView) itemView.findViewById(R.id.grid_name_tv);

        }


    }


}
