/*
 * Common base for the presenters. It holds the view and the model, and builds the model by calling
 * the subclass's initModel from its constructor.
 */
package com.selvilia.zwt.platform.mvp.presenter;

import com.selvilia.zwt.platform.mvp.ModelCallBack;
import com.selvilia.zwt.platform.mvp.model.IBaseModel;
import com.selvilia.zwt.platform.mvp.view.IBaseView;

import java.lang.ref.WeakReference;

public  abstract class IBasePresenter {

    protected IBaseView mIBaseView;
    protected IBaseModel  mIBaseModel;
    protected ModelCallBack mModelCallback;
    protected WeakReference<IBaseView> iViewWeakReference;
    protected WeakReference<IBaseModel> iModelWeakReference;

    public IBasePresenter(IBaseView iBaseView) {
        mIBaseView = iBaseView;
        // This runs before the subclass constructor body, so initModel must not use subclass
        // fields while building the model.
        initModel();
    }

    //模型和View 弱引用关联
    public void attachView() {
        iModelWeakReference = new WeakReference<>(mIBaseModel);
        iViewWeakReference = new WeakReference<>(mIBaseView);
    }

    //释放模型和View
    public void detachView(IBaseView iBaseView){
        // attachView must have run first, otherwise these references are null.
        iViewWeakReference.clear();
        iModelWeakReference.clear();
    }

    protected abstract void initModel();
}
