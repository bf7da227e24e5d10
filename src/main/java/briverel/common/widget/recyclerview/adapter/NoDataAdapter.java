/*
 * Supplies the empty-list prompt as zero or one row. show puts the current prompt text in as the
 * single item, and hide empties the list. Each row inflates layoutId and writes the prompt and
 * height into its vTvPrompt view, so a replacement layout needs that view.
 */
package briverel.common.widget.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverel.base.base.adapter.BaseAdapter;
import com.briverel.base.base.adapter.BaseViewHolder;

import java.util.Collections;

import briverel.common.R;
import briverel.common.widget.recyclerview.SuperRecyclerView;

/**
 * 列表空数据时的提示行
 */
public class NoDataAdapter extends BaseAdapter<String> {
    private String promptText;
    /**
     * Applied to the prompt view on each bind. Rows already bound keep the old height until bound
     * again.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutId = R.layout.adapter_no_data;

    public NoDataAdapter(SuperRecyclerView recyclerView) {
        promptText = recyclerView.getContext().getString(R.string.common_no_data);
    }

    public NoDataAdapter setPromptText(String promptText) {
        this.promptText = promptText;
        return this;
    }

    public NoDataAdapter setHeight(int height) {
        this.height = height;
        return this;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void show() {
        // Uses promptText as it is at call time, so a later setPromptText shows only after the
        // next show.
        notifyWithClear(Collections.singletonList(promptText));
    }

    public void hide() {
        notifyWithClear(Collections.<String>emptyList());
    }

    @Override
    public int inflaterItemLayout(int viewType) {
        return layoutId;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, String model) {
        TextView tv = holder.getView(R.id.vTvPrompt);
        tv.setText(model);
        tv.getLayoutParams().height = height;
    }

    @Override
    public void onItemClickListener(View itemView, int pos, String model) {
    }
}
