/*
 * Lists voice-control phrases as plain text rows, one per item showing its id, with no selection
 * or click handling.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

public class VoiceControlDescribeItemAdapter extends RecyclerView.Adapter<VoiceControlDescribeItemAdapter.DescribeViewHolder> {
    /**
     * Held by reference; read only to count rows and to bind each row's text.
     */
    private List<NovaCamRecyItemBean> items;


    public VoiceControlDescribeItemAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DescribeViewHolder holder, final int position) {
        holder.getDescribeView().setText(items.get(position).getmId());
    }

    @NonNull
    @Override
    public DescribeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new DescribeViewHolder(inflater.inflate(R.layout.item_voice_control_describe, viewGroup, false));
    }

    class DescribeViewHolder extends RecyclerView.ViewHolder {
        private TextView describeView;


        DescribeViewHolder(View view) {
            super(view);
            // The only view this row uses; onBindViewHolder sets its text each time the row is
            // bound.
            describeView = view.findViewById(R.id.tv_vcd);

        }

        TextView getDescribeView() {
            return describeView;
        }
    }


}
