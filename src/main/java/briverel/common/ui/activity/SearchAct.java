/*
 * Runs a search screen for one search type. It reads the type, an optional preset keyword, an
 * optional hint and an optional ParamModel from the launching Intent, and it shows that type's
 * saved history. initView wires the views and listeners. onResume creates mDataHelper and loads
 * the history into the adapter. A confirmed query goes through search, which validates it, moves
 * it to the front of the history, routes to the results through RouterHelper in request, and
 * registers an RxBus listener that closes this page on event 1000. The history calls in search use
 * mDataHelper, so they depend on onResume having run first.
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
import com.briverel.base.rxbus.RxBus;
import com.briverel.base.utils.BaseUtils;
import com.briverel.base.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

import briverel.common.R;
import briverel.common.helper.db.DBConfig;
import briverel.common.helper.db.HistoryEntity;
import briverel.common.helper.db.SearchDataHelper;
import briverel.common.helper.router.RouterHelper;
import briverel.common.model.ParamModel;
import briverel.common.ui.adapter.SearchHistoryAdapter;
import briverel.common.ui.presenter.SearchPresenter;
import briverel.common.ui.view.ISearchView;
import briverel.common.utils.CommonUtils;
import briverel.common.utils.SoftKeyboardUtils;
import briverel.common.utils.StringUtils;
import briverel.common.widget.editview.ClearEditText;
import briverel.common.widget.recyclerview.SuperRecyclerView;

/**
 * 搜索页面
 */

public class SearchAct extends BaseActivity<SearchPresenter> implements View.OnClickListener, ISearchView {
    private ClearEditText vSearch;
    private ImageView vBack;
    private TextView vConfirm;
    private SuperRecyclerView vRecyclerView;

    private SearchHistoryAdapter mHistoryAdapter;

    private SearchDataHelper mDataHelper;
    /**
     * Last query that passed validation in search; request reads it when building the route.
     */
    private String mKeyword;
    private int mType; //搜索类型
    /**
     * In-memory copy of the history for mType. The removal and delete callbacks change it together
     * with the database so the adapter's list matches the stored rows.
     */
    private List<HistoryEntity> mDataList;

    /**
     * Comes from the four-argument startAct. The five-argument overload never puts this extra, so
     * it falls back to 0.
     */
    private int enterType;


    /**
     * The extra keys written here must match the keys read in initView and request.
     */
    public static void startAct(Context context, int type, String keyword, int enterType) {
        Intent intent = new Intent(context, SearchAct.class);
        intent.putExtra("Search_type", type);
        intent.putExtra("keyword", keyword);
        intent.putExtra("enterType", enterType);
        context.startActivity(intent);
    }

    public static void startAct(Context context, int type, String keyword) {
        startAct(context, type, keyword, 0);
    }

    /**
     * Carries a custom hint and a ParamModel. request reads the model from the Intent again on
     * every search.
     */
    public static void startAct(Context context, int type, String keyword, ParamModel model, String hint) {
        Intent intent = new Intent(context, SearchAct.class);
        intent.putExtra("Search_type", type);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint", hint);//自定义提示语
        intent.putExtra("model", model);
        context.startActivity(intent);
    }


    @Override
    protected SearchPresenter getPresenter() {
        return new SearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isUseHeader() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        enterType = getIntent().getIntExtra("enterType", 0);

        // Without a Search_type extra the page searches as TYPE_SEARCH_CUSTOMER.
        mType = getIntent().getIntExtra("Search_type", DBConfig.TYPE_SEARCH_CUSTOMER);
        String keyword = getIntent().getStringExtra("keyword");
        final String hint = getIntent().getStringExtra("hint");

        vSearch = findViewById(R.id.vSearch);
        // A null or empty hint keeps the hint defined in the layout.
        if (hint != null && hint.length() > 0) {
            vSearch.setHint(hint);
        }
        vBack = findViewById(R.id.vBack);
        vConfirm = findViewById(R.id.vConfirm);
        vRecyclerView = findViewById(R.id.vRecyclerView);

        if (StringUtils.isValue(keyword)) {
            vSearch.setText(keyword);
            // Places the cursor after the preset keyword so typing continues at the end.
            vSearch.setSelection(keyword.length());
        }

        // Creates mHistoryAdapter, which getHistorySearchData later fills in onResume.
        initRecyclerView();

        vConfirm.setOnClickListener(this);
        vBack.setOnClickListener(this);
        vSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN, so one Enter press starts one search and not a second
                // one on key-up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    SoftKeyboardUtils.hideSoftInput(SearchAct.this);
                    String content = vSearch.getText().toString().trim();
                    search(content);
                }
                // Returning false lets the edit text still handle the key itself.
                return false;
            }
        });

        // Posts the keyboard request to the root view with a 200 ms delay so it runs after
        // initView returns.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.showSoftinput(vSearch);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vConfirm) {//确定
            SoftKeyboardUtils.hideSoftInput(SearchAct.this);
            String content = vSearch.getText().toString().trim();
            search(content);
        } else if (id == R.id.vBack) {
            finishAct();
        }
    }

    private void finishAct() {
        // Finishes after 100 ms. overridePendingTransition(0, 0) turns off the exit animation.
        vConfirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 100);
    }

    /**
     * The content arrives already trimmed from the key and click handlers. An empty query stops
     * with a toast before any history or routing work.
     */
    private void search(String content) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入搜索内容");
            return;
        }

        //如果是防伪码，判断输入的长度
        if (mType == DBConfig.TYPE_SEARCH_CODE_SECURITY && (content.length() < 21 || content.length() > 22)) {//注意：有可能输入22位字符串，所以加if条件判断
            ToastUtils.showToast("格式错误，请输入21/22位防伪码!");
            return;
        }

        SoftKeyboardUtils.hideSoftInput(SearchAct.this);

        // Deleting earlier copies first means a repeated query ends up stored as one fresh entry,
        // so it is not listed twice.
        removeHistoryData(content);
        mDataHelper.insertHistoryData(content, mType);
        mKeyword = content;
        request();
        // Registered after routing so that event 1000, sent while the results are open, closes
        // this page as well.
        setRxBus();
    }

    @Override
    protected void request() {
        ParamModel paramModel = getIntent().getParcelableExtra("model");
        RouterHelper.INSTANCE.buildSearch(this, mType, mKeyword, paramModel, 0);

    }

    private void setRxBus() {
        //收到事件1000时关闭当前页面
        RxBus.instance().registerRxBus(this, 1000, new RxBus.OnRxBusListener<String>() {
            @Override
            public void OnRxBus(String data) {
                finishAct();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so entries inserted by search show up after
        // coming back from the results.
        getHistorySearchData();
    }

    private void getHistorySearchData() {
        // mDataHelper is first assigned here. search and the delete callbacks use it afterwards.
        mDataHelper = SearchDataHelper.getInstance(this);
        mDataList = mDataHelper.queryHistoryDataByType(mType);
        // An empty result returns without touching the adapter.
        if (CommonUtils.isEmpty(mDataList)) {
            return;
        }
        // Reverses the order returned by the query, so [a, b, c] is shown as [c, b, a].
        Collections.reverse(mDataList);//倒转顺序
        mHistoryAdapter.notifyWithClear(mDataList);
    }

    /**
     * 移除内容相同的历史记录
     *
     * @param content
     */
    private void removeHistoryData(String content) {
        if (CommonUtils.isEmpty(mDataList)) {
            return;
        }
        // After a removal, i-- makes the loop check the element that shifted into index i. For [x,
        // x, y] and content x: at i=0 the first x is removed, giving [x, y], and i goes back to 0,
        // so the second x is removed as well, leaving [y].
        for (int i = 0; i < mDataList.size(); i++) {
            HistoryEntity entity = mDataList.get(i);
            if (entity.getContent().equals(content)) {
                mDataHelper.deleteHistoryData(entity.getId());
                mDataList.remove(entity);
                i--;
            }
        }
    }

    private void initRecyclerView() {
        mHistoryAdapter = new SearchHistoryAdapter();
        vRecyclerView.addAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<HistoryEntity>() {
            @Override
            public void onItemClick(View itemView, int position, HistoryEntity model) {
                // Fills the box with the tapped entry and runs it through the same validation and
                // history update as a typed query.
                String keyword = model.getContent();
                vSearch.setText(keyword);
                search(keyword);
            }
        });
        mHistoryAdapter.setOnDeleteClickListener(new SearchHistoryAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position, HistoryEntity model) {
                // Deletes just this row by id, then refreshes the adapter from the updated list.
                mDataHelper.deleteHistoryData(model.getId());
                mDataList.remove(model);
                mHistoryAdapter.notifyWithClear(mDataList);
            }

            @Override
            public void onClearClick(View view, int position, HistoryEntity model) {
                // Deletes every stored entry of the current type. The position and model passed in
                // are not used.
                mDataHelper.deleteHistoryDataByType(mType);
                mDataList.clear();
                mHistoryAdapter.notifyWithClear(mDataList);
            }
        });

        vRecyclerView.setAdapter();
    }


}
