/*
 * Fills a JFlowLayout with one TextView tag per JFlowEntity and tracks which tags the user picks.
 * initJFlowData clears the layout and the selection, then builds each tag with 5dp margins, a
 * starting style and a click handler. A click goes to the multi-select toggle or to the
 * single-select restyle, depending on mIsMultiple, and then to the optional OnFlowClickListener.
 * The chosen entities live in mSelectData and are read back through getSelectedFlowData or
 * getSelectedStringData. initJFlowData must run before any click, since the handlers index into
 * mJFlowData.
 */
package briverel.common.widget.flow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import briverel.common.R;
import briverel.common.utils.CommonUtils;
import briverel.common.utils.DensityUtils;
import briverel.common.utils.StringUtils;

public class JFlowUtils {
    private Context mContext;
    private boolean mIsMultiple = false; //true-多选;false-只能单选;默认不可多选

    private List<JFlowEntity> mJFlowData = null; //标签流数据;
    /**
     * Entities picked by clicks; tags drawn in the selected style at creation are not added here.
     */
    private List<JFlowEntity> mSelectData = new ArrayList<>();

    private JFlowLayout vJFlowLayout;

    public JFlowUtils(JFlowLayout vJFlowLayout, boolean isMultiple) {
        this.vJFlowLayout = vJFlowLayout;
        this.mIsMultiple = isMultiple;
        this.mContext = vJFlowLayout.getContext();
    }

    public void initJFlowData(List<JFlowEntity> flowList) {
        // Defaults to id "0" and clickable tags, so a tag whose content is "0" starts in the
        // selected style.
        initJFlowData(flowList, "0");
    }

    public void initJFlowData(List<JFlowEntity> flowList, boolean isClick) {
        initJFlowData(flowList, "0", isClick);
    }

    public void initJFlowData(List<JFlowEntity> flowList, String id) {
        initJFlowData(flowList, id, true);
    }

    public void initJFlowData(List<JFlowEntity> flowList, String id, boolean isClick) {
        // Selection and views are cleared before the empty check, so a null or empty list leaves
        // an empty layout while mJFlowData keeps the previous list.
        mSelectData.clear();
        vJFlowLayout.removeAllViews();
        if (flowList == null || flowList.size() <= 0)
            return;
        mJFlowData = flowList;
        for (int i = 0; i < flowList.size(); i++) {
            TextView tView = createLayoutTag(flowList.get(i), i, id, isClick);
            // Tags are added in list order, so child index, view id and list index all match, and
            // both changeTextStyle methods rely on this.
            vJFlowLayout.addView(tView, layoutParams());
        }
    }

    private ViewGroup.MarginLayoutParams layoutParams() {
        // Builds a new params object for each tag, with 5dp on each side; its MarginLayoutParams
        // type matches the casts in JFlowLayout.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(5);
        layoutParams.rightMargin = DensityUtils.dp2px(5);
        layoutParams.topMargin = DensityUtils.dp2px(5);
        layoutParams.bottomMargin = DensityUtils.dp2px(5);
        return layoutParams;
    }

    /**
     * 创建 JFlowLayout 的标签 TextView
     */
    private TextView createLayoutTag(final JFlowEntity screen, final int position, String id, final boolean isClick) {
        final TextView tVFlowContent = new TextView(mContext);
        tVFlowContent.setText(screen.getContent());
        // The view id stores the list index, so the multi-select handler can find its entity from
        // the view alone.
        tVFlowContent.setId(position);
        // The unselected style applies only when clicking is on and the content differs from id;
        // with isClick false every tag shows the selected style.
        if (!screen.getContent().equals(id) && isClick) {
            tVFlowContent.setTextColor(CommonUtils.getColor(R.color.cl_7B8290));
            tVFlowContent.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.shape_bg_flow_unselected));
        } else {
            tVFlowContent.setTextColor(CommonUtils.getColor(R.color.cl_005B4E));
            tVFlowContent.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.shape_bg_flow_selected));
        }
        tVFlowContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isClick false a tap does nothing and the listener is not notified.
                if (isClick) {
                    if (mIsMultiple) {
                        changeTextStyle((TextView) v);
                    } else {
                        changeTextStyle(position);
                    }
                    if (onFlowClickListener != null) {
                        onFlowClickListener.onFlowClick(v, position, screen);
                    }
                }
            }
        });
        return tVFlowContent;
    }

    /**
     * 标签可多选时，切换该标签的选中样式
     */
    private void changeTextStyle(TextView textView) {
        // Toggles the tag: an entity already in mSelectData is removed and restyled as unselected,
        // otherwise it is added and styled as selected. contains and remove compare entities with
        // JFlowEntity's equals.
        if (mSelectData.size() > 0 && mSelectData.contains(mJFlowData.get(textView.getId()))) {
            textView.setTextColor(CommonUtils.getColor(R.color.cl_7B8290));
            textView.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.shape_bg_flow_unselected));
            mSelectData.remove(mJFlowData.get(textView.getId()));
        } else {
            textView.setTextColor(CommonUtils.getColor(R.color.cl_005B4E));
            textView.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.shape_bg_flow_selected));
            mSelectData.add(mJFlowData.get(textView.getId()));
        }
    }

    /**
     * 当标签单选时，改变各标签的选中样式
     */
    private void changeTextStyle(int position) {
        // Single select replaces the whole selection with this entity and repaints every child, so
        // the previously selected tag loses its style; tapping the same tag again keeps it
        // selected.
        mSelectData.clear();
        mSelectData.add(mJFlowData.get(position));
        int count = vJFlowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds while the layout contains only the tags added by initJFlowData.
            TextView textView = (TextView) vJFlowLayout.getChildAt(i);
            if (i == position) {
                textView.setTextColor(CommonUtils.getColor(R.color.cl_005B4E));
                textView.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.shape_bg_flow_selected));
            } else {
                textView.setTextColor(CommonUtils.getColor(R.color.cl_7B8290));
                textView.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.shape_bg_flow_unselected));
            }
        }
    }

    /**
     * 获取已选的 JFlowLayout 标签数据
     */
    public List<JFlowEntity> getSelectedFlowData() {
        // Returns the live list, so later clicks and initJFlowData calls change what the caller
        // holds.
        return mSelectData;
    }

    /**
     * 获取已选的 JFlowLayout 标签 content 拼接的字符串数据
     */
    public String getSelectedStringData() {
        // Appends a comma after each content, giving "a,b," for two entries, and
        // StringUtils.getIdsString builds the returned string from that buffer.
        StringBuilder sb = new StringBuilder();
        for (JFlowEntity flowEntity : mSelectData) {
            sb.append(flowEntity.getContent());
            sb.append(",");
        }
        return StringUtils.getIdsString(sb);
    }

    public void setOnFlowClickListener(OnFlowClickListener onFlowClickListener) {
        this.onFlowClickListener = onFlowClickListener;
    }

    /**
     * Called after the selection and the styles have been updated, so mSelectData already reflects
     * the tap.
     */
    public OnFlowClickListener onFlowClickListener;
}
