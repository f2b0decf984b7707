/*
 * Pairs a model with a view: attachMV gets the model from getModel, stores the view, then calls
 * onStart; detachMV calls unSubscribe on RxManager and nulls both.
 */
package cn.com.privemex.base;

import cn.com.privemex.RxManager;

/**
 * Description:所有Presenter继承此类
 */

public abstract class BasePresenter<M,V> {
    public M mIModel;
    public V mIView;
    protected RxManager mRxManager = new RxManager();

    public void attachMV(V mIView){
        mIModel = getModel();
        this.mIView = mIView;
        onStart();
    }

    public abstract M getModel();
    public abstract void onStart();
    public void detachMV(){
        mRxManager.unSubscribe();
        mIView = null;
        mIModel = null;
    }
}
