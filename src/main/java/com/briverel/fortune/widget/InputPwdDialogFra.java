/*
 * A dialog fragment for entering a six-digit PIN on an on-screen keypad. initView collects the six
 * dot views in order, builds a twelve-key grid and wires its clicks. The shared count field points
 * at the dot that the next digit fills: each digit is stored as that dot's tag and shows the dot,
 * and once the sixth dot is filled the tags are joined and passed to OnInput. Delete steps back
 * and hides a dot, while clear and dismiss reset count to 0.
 */
package com.briverel.fortune.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.layout.GridLayoutHelper;
import com.briverel.base.base.adapter.BaseAdapter;
import com.briverel.base.base.adapter.BaseViewHolder;
import com.briverel.base.base.widget.BaseDialogFra;
import com.briverel.base.utils.BaseUtils;
import com.briverel.fortune.R;

import java.util.ArrayList;
import java.util.List;

import briverel.common.widget.recyclerview.SuperRecyclerView;

public class InputPwdDialogFra extends BaseDialogFra {
    List<View> viewList;
    OnInputListener listener;
    OnCloseListener clistener;
    SuperRecyclerView mRvMath;
    /**
     * Index 0–5 into viewList, and it stays at 5 once the last dot has been filled.
     */
    int count = 0;
    View mViewPwd1;
    View mViewPwd2;
    View mViewPwd3;
    View mViewPwd4;
    View mViewPwd5;
    View mViewPwd6;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fra_input_pwd;
    }

    @Override
    protected void initView() {
        mViewPwd1 = findVId(R.id.mViewPwd1);
        mViewPwd2 = findVId(R.id.mViewPwd2);
        mViewPwd3 = findVId(R.id.mViewPwd3);
        mViewPwd4 = findVId(R.id.mViewPwd4);
        mViewPwd5 = findVId(R.id.mViewPwd5);
        mViewPwd6 = findVId(R.id.mViewPwd6);
        mRvMath = findVId(R.id.mRvMaths);
        if (count == 5) {
            count = 0;
        }
        viewList = new ArrayList<>();
        viewList.add(mViewPwd1);
        viewList.add(mViewPwd2);
        viewList.add(mViewPwd3);
        viewList.add(mViewPwd4);
        viewList.add(mViewPwd5);
        viewList.add(mViewPwd6);
        // Must come after viewList is built, because clear hides every dot in it.
        clear();
        findVId(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findVId(R.id.mTvForgetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so an OnInputListener must be set before this link
                // is tapped.
                listener.forgetPwd();
            }
        });
        // keypad: 1-9, blank, 0, delete
        List<Integer> list = new ArrayList<>();
        // Position decides each key's role, so both -1 entries (positions 9 and 11) differ only by
        // where they sit; for example, i = 4 gives the digit 5.
        for (int i = 0; i < 12; i++) {
            if (i == 9) {
                list.add(-1);
            } else if (i == 10) {
                list.add(0);
            } else if (i == 11) {
                list.add(-1);
            } else {
                list.add(i + 1);
            }
        }
        BaseAdapter<Integer> baseAdapter = new BaseAdapter<Integer>() {
            @Override
            public int inflaterItemLayout(int position) {
                return R.layout.adapter_input_pwd;
            }

            @Override
            public void bindData(BaseViewHolder vh, int position, Integer value) {
                TextView mTvMath = vh.getView(R.id.m_tv_math);
                ImageView mIvImg = vh.getView(R.id.m_iv_img);
                // Position 9 shows nothing, position 11 shows only the image, and every other
                // position shows its digit.
                if (position == 9) {
                    mTvMath.setText("");
                    BaseUtils.setVisible(mIvImg, -1);
                } else if (position == 11) {
                    mTvMath.setText("");
                    BaseUtils.setVisible(mIvImg, 1);
                } else {
                    BaseUtils.setVisible(mIvImg, -1);
                    mTvMath.setText(value + "");
                }
            }

            @Override
            public void onItemClickListener(View v, int position, Integer data) {
                if (position == 9) {
                    // blank key, nothing to do
                } else if (position == 11) {
                    // Delete at count 0 does nothing; otherwise it steps back (staying put when the
                    // last dot is filled), tags that dot with -1 and hides it.
                    if (count > 0) {
                        // After six digits, count is 5 and dot 5 is visible, so delete hides dot 5
                        // and keeps count at 5; a second delete finds dot 5 hidden, drops to 4 and
                        // hides that dot.
                        if (count < 5 || viewList.get(count).getVisibility() != View.VISIBLE) {
                            --count;
                        }
                        viewList.get(count).setTag(data);
                        BaseUtils.setVisible(viewList.get(count), -1);
                    }
                } else {
                    // At count 5, another digit overwrites the sixth dot's tag and calls OnInput
                    // again with the new last digit.
                    viewList.get(count).setTag(data);
                    BaseUtils.setVisible(viewList.get(count), 1);
                    if (count == 5) {
                        String pwd = "";
                        for (View view : viewList) {
                            // Tags hold the Integer key values, so presses of 1 to 6 give
                            // "123456"; dots 0–4 were each re-tagged with a digit on the way up to
                            // count 5.
                            pwd = pwd + view.getTag().toString();
                        }
                        if (listener != null){
                            listener.OnInput(pwd);
                        }
                    } else {
                        ++count;
                    }
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // With three columns, the twelve keys form four rows.
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                gridLayoutHelper.setAutoExpand(false);
                gridLayoutHelper.setHGap(BaseUtils.getDimen(R.dimen.dp_1));
                return gridLayoutHelper;
            }
        };
        baseAdapter.addAll(list);
        mRvMath.addAdapter(baseAdapter);
        mRvMath.setAdapter();
    }

    /**
     * Resets count and hides the dots but leaves their tags, which are overwritten before the next
     * full entry is read; viewList must already exist.
     */
    public void clear() {
        count = 0;
        for (View view : viewList) {
            BaseUtils.setVisible(view, -1);
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.clistener = listener;
    }

    @Override
    public void dismiss() {
        // Resetting count here applies to every dismissal, including the close icon, so the next
        // entry starts at the first dot.
        count = 0;
        super.dismiss();
    }

    public interface OnInputListener {
        void OnInput(String pwd);

        void forgetPwd();
    }

    public interface OnCloseListener {
        void close();
    }
}
