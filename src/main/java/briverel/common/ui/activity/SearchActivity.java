/*
 * Shows a search box over a list of past searches for one search type, and turns a submitted
 * keyword into a routed search. Callers launch it through startSearchActivity, whose extras
 * initView reads into mType, mKeyword and mIndex. onResume loads the history into mDataList and
 * creates mDataHelper, which search and the adapter's delete callbacks then use. A search first
 * removes matching history rows, then stores the keyword, posts the type on RxBus, hands off to
 * RouterHelper and finishes this screen. mDataList is shared by loading, de-duplication and the
 * delete callbacks, so each edit updates both the list and the database.
 */
package briverel.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverel.base.base.activity.BaseActivity;
import com.briverel.base.base.adapter.BaseAdapter;
import com.briverel.base.utils.BaseUtils;
import com.briverel.base.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

import briverel.common.R;
import briverel.common.helper.db.DBConfig;
import briverel.common.helper.db.HistoryEntity;
import briverel.common.helper.db.SearchDataHelper;
import briverel.common.helper.router.RouterHelper;
import briverel.common.helper.rxbus.RxBusHelper;
import briverel.common.ui.adapter.SearchHistoryAdapter;
import briverel.common.ui.presenter.SearchPresenter;
import briverel.common.ui.view.ISearchView;
import briverel.common.utils.CommonUtils;
import briverel.common.utils.SoftKeyboardUtils;
import briverel.common.utils.StringUtils;
import briverel.common.widget.editview.ClearEditText;
import briverel.common.widget.recyclerview.SuperRecyclerView;

public class SearchActivity extends BaseActivity<SearchPresenter> implements ISearchView, View.OnClickListener {

    private ClearEditText vSearch;
    private TextView vConfirm;
    private SuperRecyclerView vRecyclerView;
    private ImageView vBack;

    private SearchHistoryAdapter mHistoryAdapter;
    private SearchDataHelper mDataHelper;
    private List<HistoryEntity> mDataList; // 历史记录数据源

    /**
     * Search type that picks which history rows are read, written and cleared; it is
     * DBConfig.TYPE_SEARCH_CUSTOMER when the launching intent has no "Search_type" extra.
     */
    private int mType;
    private String mKeyword;
    /**
     * Passed unchanged to the router; 0 unless a caller supplies it.
     */
    private int mIndex;

    @Override
    protected SearchPresenter getPresenter() {
        return new SearchPresenter();
    }

    /**
     * Same as the five-argument form with index 0.
     */
    public static void startSearchActivity(Context context, int type, String keyword, String hint) {
        startSearchActivity(context, type, keyword, hint, 0);
    }

    /**
     * These extra keys must match the ones initView reads; "bigType" is not set here, so request
     * reads it as 0 for launches made through these helpers.
     */
    public static void startSearchActivity(Context context, int type, String keyword, String hint, int index) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("Search_type", type);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint", hint);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("Search_type", DBConfig.TYPE_SEARCH_CUSTOMER);
        mKeyword = getIntent().getStringExtra("keyword");
        String hint = getIntent().getStringExtra("hint");
        mIndex = getIntent().getIntExtra("index", 0);
        vBack = (ImageView) findViewById(R.id.vBack);
        vSearch = (ClearEditText) findViewById(R.id.vSearch);
        vConfirm = (TextView) findViewById(R.id.vConfirm);
        vRecyclerView = (SuperRecyclerView) findViewById(R.id.vRecyclerView);
        if (StringUtils.isValue(hint)) {
            vSearch.setHint(hint);
        }
        if (StringUtils.isValue(mKeyword)) {
            vSearch.setText(mKeyword);
            // Puts the cursor after the prefilled keyword.
            vSearch.setSelection(mKeyword.length());
        }
        initRecyclerView();

        vConfirm.setOnClickListener(this);
        vBack.setOnClickListener(this);

        vSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter searches, so one press runs one search;
                // returning false lets the view still handle the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    SoftKeyboardUtils.hideSoftInput(SearchActivity.this);
                    String content = vSearch.getText().toString().trim();
                    search(content);
                }
                return false;
            }
        });

        // Opens the keyboard on the search box 200 ms after setup.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.showSoftinput(vSearch);
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is read again on each return, and mDataHelper is
        // created here before search or the delete callbacks use it.
        getHistorySearchData();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vConfirm) {
            //搜索
            SoftKeyboardUtils.hideSoftInput(this);
            search(vSearch.getText().toString().trim());
        } else if (v.getId() == R.id.vBack) {
            finish();
        }
    }

    private void search(String content) {
        // Input that is empty after trimming shows a toast and stores nothing.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入关键字!");
            return;
        }
        RxBusHelper.sendSearch(mType);
        SoftKeyboardUtils.hideSoftInput(this);
        // Deleting matching rows before inserting leaves one entry per keyword; searching "abc"
        // twice leaves one "abc" row.
        removeHistoryData(content);
        mDataHelper.insertHistoryData(content, mType);
        // request reads the keyword from mKeyword.
        mKeyword = content;
        request();
    }

    @Override
    protected void request() {
        // An absent "bigType" extra gives 0; the screen then finishes, so it does not stay behind
        // the results.
        RouterHelper.INSTANCE.buildSearch(this, mType, mKeyword, null, mIndex, getIntent().getIntExtra("bigType", 0));
        finish();
    }

    /**
     * 读取历史搜索记录
     */
    private void getHistorySearchData() {
        mDataHelper = SearchDataHelper.getInstance(this);
        mDataList = mDataHelper.queryHistoryDataByType(mType);
        // Reverses the rows in place, so the shared list keeps that order for later removals.
        if (!CommonUtils.isEmpty(mDataList)) {
            // Reverses the order the query returns, in place, before display.
            Collections.reverse(mDataList);
        }
        mHistoryAdapter.notifyWithClear(mDataList);
    }

    /**
     * 删除相同历史记录
     */
    private void removeHistoryData(String content) {
        if (!CommonUtils.isEmpty(mDataList)) {
            // After a removal, i-- makes the loop check again the item that shifted into index i;
            // with [x, x, y] and content x, both x rows go.
            for (int i = 0; i < mDataList.size(); i++) {
                HistoryEntity item = mDataList.get(i);
                if (item.getContent().equals(content)) {
                    mDataHelper.deleteHistoryData(item.getId());
                    mDataList.remove(item);
                    i--;
                }
            }
        }
    }

    private void initRecyclerView() {
        mHistoryAdapter = new SearchHistoryAdapter();
        vRecyclerView.addAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<HistoryEntity>() {
            @Override
            public void onItemClick(View itemView, int position, HistoryEntity model) {
                // Tapping a past entry puts it in the box and runs the full search path, which
                // also moves it to a single fresh history row.
                String content = model.getContent();
                vSearch.setText(content);
                search(content);
            }
        });
        mHistoryAdapter.setOnDeleteClickListener(new SearchHistoryAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position, HistoryEntity model) {
                // Removes the row from the database and the shared list, then redraws from that
                // list.
                mDataHelper.deleteHistoryData(model.getId());
                mDataList.remove(model);
                mHistoryAdapter.notifyWithClear(mDataList);
            }

            @Override
            public void onClearClick(View view, int position, HistoryEntity model) {
                // Clears every stored row of the current type, not just the tapped one.
                mDataHelper.deleteHistoryDataByType(mType);
                mDataList.clear();
                mHistoryAdapter.notifyWithClear(mDataList);
            }
        });
        vRecyclerView.setAdapter();
    }

    @Override
    protected boolean isUseHeader() {
        return false;
    }
}
