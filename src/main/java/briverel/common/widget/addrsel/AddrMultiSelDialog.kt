/*
 * Runs a region picker in which a horizontal tab row holds the levels picked so far plus a
 * trailing placeholder with id -1, and a vertical list shows the choices for the current level.
 * Picking an item fetches its children through QueryDataHelper and, if there are any, appends the
 * item as a tab. Clicking a tab reloads that level and drops the later tabs. With three tabs, list
 * clicks toggle ticks instead, and confirm packs the result into an AddressModel for OnAddr.
 */
package briverel.common.widget.addrsel

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.ToastUtils

import briverel.common.R
import briverel.common.model.AddressModel
import briverel.common.utils.CommonUtils

/**
 * 		功能：多选地区
 */
class AddrMultiSelDialog : BaseDialogFra(){

    override fun getLayoutId(): Int  = R.layout.dialog_addrsel

    private val mAddrSelAdpter by lazy { AddrSelAdapter() }
    private val mAddrTabAdpter by lazy { AddrTabAdapter() }

    /**
     * This is the placeholder tab. Its id of -1 makes tab clicks on it do nothing, and the same
     * instance is removed and re-added as levels change.
     */
    private val mAddrModel  by lazy {
        AddrModel(-1,"",-1)
    }

    val curData    by lazy {
        mutableListOf<AddrModel>()
    }

    override fun initView() {
        mTvSel  = findVId(R.id.tv_sel) as TextView;

        (findVId(R.id.tv_cancel) as TextView).setOnClickListener {
            dismiss();
        }

        mTvSel?.setOnClickListener {
            //判断数量
            if(mAddrTabAdpter.itemCount == 3){
                val models = mAddrSelAdpter.datas.filter {
                    //已选择
                    it.selected == 1
                }
                if(models.isEmpty()){
                    ToastUtils.showToast("请选择");
                    return@setOnClickListener;
                }
                val model = AddressModel();
                // Tab 0 fills the province fields and tab 1 the city fields. The area fields come
                // from the ticked list items, not from tab 2, and are set only when a third tab
                // exists.
                mAddrTabAdpter.datas.forEachIndexed { index, addrModel ->
                    if(index == 0){
                        //省份
                        model.province = addrModel.name;
                        model.provinceId = "${addrModel.id}";
                    }else if(index == 1){
                        //市
                        model.city = addrModel.name;
                        model.cityId = "${addrModel.id}";
                    }

                    if(index == 2) {
                        val names   = models.map { it.name };
                        val ids = models.map { "${it.id}" };
                        model.areas   = CommonUtils.listToString(names);
                        model.areaIds = CommonUtils.listToString(ids);
                    }
                }

                OnAddr?.invoke(model);
                dismiss();
            }else{
                ToastUtils.showToast("请选择");
                return@setOnClickListener;
            }
        }
        (findVId(R.id.tv_tab) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@AddrMultiSelDialog.context,LinearLayoutManager.HORIZONTAL,false);
            adapter       = mAddrTabAdpter ;
        }
        mAddrTabAdpter.isSelected = false;

        mAddrTabAdpter.clear();
        mAddrTabAdpter.notifyItem(mAddrModel);

        mAddrTabAdpter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddrModel>{
            override fun onItemClick(itemView: View, position: Int, model: AddrModel) {
                if(model.id == -1){
                    return;
                }

                // The flag is true after a leaf pick, so the last tab then holds that leaf and
                // clicking it is ignored.
                if(mAddrTabAdpter.isSelected && position == mAddrTabAdpter.itemCount - 1){
                    return;
                }
                mAddrTabAdpter.isSelected = false;
                mTvSel?.setSelected(false);

                //点击tab
                QueryDataHelper.get().queryLowLevel(context as AbsActivity,model.parentid){
                    curData.clear();
                    // Only the tabs left of the clicked one are kept, followed by the placeholder.
                    // For example, clicking tab 1 of [P, C, placeholder] gives [P, placeholder].
                    for(i in 0 until position){
                        curData.add(mAddrTabAdpter.datas[i]);
                    }
                    //添加请选择
                    curData.add(mAddrModel);

                    mAddrTabAdpter.clear();
                    mAddrTabAdpter.notifyItems(curData);

                    mAddrSelAdpter.clear();
                    mAddrSelAdpter.notifyItems(it);
                }
            }
        })

        (findVId(R.id.rv_addr) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@AddrMultiSelDialog.context);
            adapter       = mAddrSelAdpter;
        }
        request();

        //列表点击
        mAddrSelAdpter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddrModel>{
            override fun onItemClick(itemView: View, position: Int, model: AddrModel) {
                //如果只有三条
                if(mAddrTabAdpter.itemCount == 3){
                    //只能是第三层
                    model.selected = if(model.selected ==  1)0 else 1;
                    mAddrSelAdpter.notifyDataSetChanged();
                    return;
                }

                //获取下一层
                QueryDataHelper.get().queryLowLevel(context as AbsActivity,model.id){
                    // A non-empty result means the item has children. The placeholder is removed,
                    // the item is appended as a tab, the placeholder is passed back to notifyItem,
                    // and the list shows the children.
                    if(it.size > 0){
                        //如果有
                        mAddrTabAdpter.remove(mAddrModel);
                        //删除请选择
                        mAddrTabAdpter.add(model);
                        mAddrTabAdpter.notifyItem(mAddrModel);

                        mAddrSelAdpter.clear();
                        mAddrSelAdpter.notifyItems(it);
                    }else{
                        //替换
                        if(!mAddrTabAdpter.isSelected){
                            mAddrTabAdpter.remove(mAddrModel);
                            //删除请选择
                            mAddrTabAdpter.notifyItem(model);
                        }else{
                            //替换
                            mAddrTabAdpter.remove(mAddrTabAdpter.datas.last());
                            mAddrTabAdpter.notifyItem(model);
                        }
                    }

                    // isSelected marks that the last tab is a leaf. The confirm view is selected
                    // only when a further level was loaded.
                    mAddrTabAdpter.isSelected = it.size == 0;
                    mTvSel?.setSelected(it.size != 0);
                }
            }
        })
    }

    private var mTvSel : TextView?= null;
    /**
     * 获取省份
     */
    private fun request(){
        QueryDataHelper.get().queryProvice(context as AbsActivity){
            mAddrSelAdpter.clear();
            mAddrSelAdpter.notifyItems(it);
        };
    }

    /**
     * This stays null until setOnAddr is called; without it, confirm only dismisses.
     */
    private var OnAddr :((AddressModel)->Unit)?= null;

    fun setOnAddr(OnAddr  :(AddressModel)->Unit){
        this.OnAddr = OnAddr;
    }
}
