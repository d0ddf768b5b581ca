/*
 * Drives a paged list of script statistics. load() asks for the page after the last one received,
 * and refreshLoad() asks for page 1; both deliver into one shared listener. On success the
 * listener starts a new accumulated list when page 1 arrives, or appends to the existing one, then
 * pushes the whole list to the view's adapter and sets the two living-count texts. The finally
 * block then hands the load state to LoadViewResultHelper, whatever happened during parsing. Item
 * clicks look up the accumulated list and open a detail screen only for entries that have an id.
 */
package com.zalrezo.gundam.fengwo.presenter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.DataStatisticsLivingInfo;
import com.zalrezo.gundam.fengwo.bean.DataStatisticsScriptInfo;
import com.zalrezo.gundam.fengwo.bean.respone.DataStatisticsResultInfo;
import com.zalrezo.gundam.fengwo.model.DataStatisticsModel;
import com.zalrezo.gundam.fengwo.ui.inf.IDataStatisticsView;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.kaopu.core.basecontent.adapter.IAdapterHelp;
import com.kaopu.core.basecontent.http.inf.IUIDataListener;
import com.kaopu.core.basecontent.loadstate.helper.LoadViewResultHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计展示Presenter
 */
public class DataStatisticsPresenter {
    private IDataStatisticsView mView = null;
    /**
     * Rows gathered across every page since the last page-1 response; null until the first
     * successful load, which itemOnClick checks for.
     */
    private List<DataStatisticsScriptInfo> mScriptInfos = null;
    private DataStatisticsModel mModel = null;
    /**
     * Paging info from the last successful response; null means nothing has loaded yet.
     */
    private PageInfo mPageInfo = null;

    public DataStatisticsPresenter(IDataStatisticsView view) {
        this.mView = view;
        mModel = new DataStatisticsModel();
    }

    /**
     * 加载数据
     */
    public void load() {
        int p;
        // Example: after a response whose current page is 3, load() requests page 4. mPageInfo
        // changes only on success, so a failed load retries the same page.
        if (mPageInfo == null) {
            p = 1;
        } else {
            p = mPageInfo.getCurrentPage() + 1;
        }
        mModel.loadData(p, mListener);
    }

    public void refreshLoad() {
        // mPageInfo is left as it is here; the old rows are dropped only when the page-1 response
        // arrives and the listener starts a fresh list.
        mModel.loadData(1, mListener);
    }

    /**
     * 数据监听
     */
    private IUIDataListener mListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object obj) {
            DataStatisticsResultInfo result;
            // Declared outside the try block so the finally block can see how far processing got;
            // pageInfo and list stay null when the cast or the code check fails.
            PageInfo pageInfo = null;
            List<DataStatisticsScriptInfo> list = null;
            IAdapterHelp adapterHelp = null;
            try {
                // 将外层模型向下转型
                ResultRdataWrapper<DataStatisticsResultInfo> wrapper = (ResultRdataWrapper<DataStatisticsResultInfo>) obj;
                adapterHelp = mView.getAdapter();
                // The code is checked first (a reply may lack data). On a code other than 1 the message
                // is shown as a toast, and the finally block still updates the load state.
                if (wrapper.getCode() != 1) {
                    ToastUtil.showToast(BaseApplication.getInstance(), wrapper.getMsg());
                    return;
                }
                result = wrapper.data;
                pageInfo = result.Pages;
                list = result.RData;
                DataStatisticsLivingInfo livingInfo = result.DataInfo;
                // A page-1 response starts a new list, so a refresh replaces the earlier pages
                // instead of appending to them.
                if (pageInfo.getCurrentPage() == 1) {
                    mScriptInfos = new ArrayList<DataStatisticsScriptInfo>();
                }
                mScriptInfos.addAll(list);
                adapterHelp.notifyDataSetChanged(mScriptInfos);
                // Recorded only after the rows have been merged and shown, so the next load()
                // continues from this page.
                mPageInfo = pageInfo;
                mView.setVIPLivingText("" + livingInfo.VIPLiving);
                mView.setNomalLivingText("" + livingInfo.NonVIPLiving);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (pageInfo != null) {
                    // Passes this page's rows and last-page flag from the response to the helper,
                    // which sets the view's load state.
                    LoadViewResultHelper.loadIsEmpty(list, pageInfo.getIsLastPage(), adapterHelp, mView.getIILoadViewState(), mView);
                } else {
                    // Reached when no page info was read (error code, bad cast or missing data); 0
                    // is passed as the last-page flag with whatever list was read, possibly null.
                    LoadViewResultHelper.loadIsEmpty(list, 0, adapterHelp, mView.getIILoadViewState(), mView);
                }
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            // With a network connection, the error is reported like an empty result, reusing the
            // last-page flag of the previous successful page (0 if none has loaded). Without a
            // connection, the failed state is shown instead.
            if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                IAdapterHelp adapterHelp = mView.getAdapter();
                int isLastPage = 0;
                if (mPageInfo != null) {
                    isLastPage = mPageInfo.getIsLastPage();
                }
                LoadViewResultHelper.loadIsEmpty(null, isLastPage, adapterHelp, mView.getIILoadViewState(), mView);
            } else {
                LoadViewResultHelper.loadIsFailed(mView.getAdapter(), mView.getIILoadViewState(), mView);
            }
        }
    };

    public void itemOnClick(int position) {
        // Clicks before the first successful load or with a negative position are ignored.
        if (position < 0 || mScriptInfos == null) {
            return;
        }
        DataStatisticsScriptInfo info = mScriptInfos.get(position);
        // An entry whose OnlyID is null or empty shows an error toast instead of opening the
        // detail screen.
        if (info.OnlyID == null || info.OnlyID.equals("")) {
            ToastUtil.showToast(BaseApplication.getInstance(), mView.getMContext().getResources().getString(R.string.scrpit_err_msg));
            return;
        }
        IntentUtil.toScrpitStatisticsDetailActivity(mView.getMContext(), info.ScriptName, info.OnlyID);
    }
}
