/*
 * Bound service that answers requests from other processes through a Messenger. A client first
 * sends what 0 with its own Messenger in replyTo, and that Messenger is kept as the single reply
 * target. A later what 1 reads the saved token from shared preferences and sends it back in a
 * Bundle under "msg", with arg1 set to 1. Any other code goes to the default Handler behaviour.
 */
package com.selvilia.zwt.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.selvilia.zwt.common.util.SPUtil;

public class AidlService extends Service {

    private String TAG = "UniModule";
    private Messenger messenger;
    /**
     * The handler is created together with the service instance on the main thread, so incoming
     * requests are handled there one at a time.
     */
    final Messenger mMessenger = new Messenger(
            new IncomingHandler());
    private final int GET_MESSENGER = 0;
    private final int GET_TOKEN = 1;
    private final int GET_USER_INFO = 2;

    public AidlService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }



    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_MESSENGER:
                    // Only the latest client is kept; a later what 0 replaces the earlier reply
                    // target.
                    messenger = msg.replyTo;
                    break;

                // This request depends on an earlier GET_MESSENGER, because the reply is sent to
                // the stored messenger.
                case GET_TOKEN:
                    try {
                        Bundle bundle = new Bundle();
                        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, AidlService.this, SPUtil.TOKEN);
                        bundle.putString("msg", token);
                        Message message = Message.obtain();
                        message.obj  = bundle;
                        message.arg1 = 1;
                        messenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
