/*
 * Callback contract for the mini program list result, with status 0 for success and 1 for failure.
 */
package com.selvilia.zwt.platform.mvp.view;

public interface HomeView extends IBaseView{

    final int MINI_PROGRAM_LIST_SUCCESS = 0;
    final int MINI_PROGRAM_LIST_FAIL = 1;

    void getMiniProgramListCallback(int status,Object obj);
}
