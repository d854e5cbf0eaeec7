/*
 * Message list callback contract: status values 0 to 3 report refresh or load-more success or
 * failure through one callback, while 4 and 5 name the two request kinds.
 */
package com.selvilia.zwt.platform.mvp.view;

public interface MessageView extends IBaseView{
    final int MESSAGE_REFRESH_LIST_SUCCESS =0;
    final int MESSAGE_REFRESH_LIST_FAIL =1;
    final int MESSAGE_LOADMORE_LIST_SUCCESS =2;
    final int MESSAGE_LOADMORE_LIST_FAIL =3;

    final int GET_MESSAGE_TYPE_REFRESH =4;
    final int GET_MESSAGE_TYPE_LOADMORE =5;


    void getMessageListCallback(int status, Object obj);
}
