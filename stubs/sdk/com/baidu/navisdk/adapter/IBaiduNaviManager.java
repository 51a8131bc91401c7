// Stand-in for the Baidu navigation SDK (stubs/, see README): not the vendor's code.
package com.baidu.navisdk.adapter;

import android.app.Activity;

/** Stand-in for the Baidu navigation SDK's engine manager. */
public interface IBaiduNaviManager {
    void init(Activity activity, String sdcardPath, String appFolderName, INaviInitListener listener);

    interface INaviInitListener {
        /** status 0: the key was accepted; anything else: refused, with msg saying why. */
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }
}
