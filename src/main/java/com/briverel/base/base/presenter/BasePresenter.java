package com.briverel.base.base.presenter;

import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.base.view.IBaseView;
import com.briverel.base.https.HttpProvider;
import com.briverel.base.https.Params;
import com.briverel.base.https.ReqCallBack;
import com.briverel.base.https.ReqSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * A presenter: it sends the requests of its view (an activity or a fragment) and hands the results
 * to it. Its requests end with the screen and clear the view's loading UI.
 */
public class BasePresenter<V extends IBaseView> {
    private V view;
    private AbsActivity context;

    /** Set by attachView. */
    public void setView(V view, AbsActivity context) {
        this.view = view;
        this.context = context;
    }

    public V getView() {
        return view;
    }

    public AbsActivity getContext() {
        return context;
    }

    private ReqCallBack.UiHost host() {
        return view instanceof ReqCallBack.UiHost ? (ReqCallBack.UiHost) view : context;
    }

    private <R> ObservableTransformer<R, R> lifecycle() {
        return context != null ? context.bindUntilEvent(ActivityEvent.DESTROY) : upstream -> upstream;
    }

    public <T> void postP(String url, Params params, ReqCallBack<T> callBack) {
        HttpProvider.request(HttpProvider.createPService().post(url, params.getBody(url)), callBack, host(), lifecycle());
    }

    public <T> void postJ(String url, Params params, ReqCallBack<T> callBack) {
        HttpProvider.request(HttpProvider.createJService().post(url, params.getBody(url)), callBack, host(), lifecycle());
    }

    /** Two requests at once: each result goes to its own callback, errors and the end to the first. */
    public <A, B> void zipPost(Observable<ResponseBody> first, Observable<ResponseBody> second,
                               ReqCallBack<A> firstCallBack, ReqCallBack<B> secondCallBack) {
        firstCallBack.setHost(host());
        Observable.zip(first, second, (a, b) -> new ResponseBody[]{a, b})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBody[]>lifecycle())
                .subscribe(ReqSubscriber.zip(firstCallBack, secondCallBack));
    }
}
