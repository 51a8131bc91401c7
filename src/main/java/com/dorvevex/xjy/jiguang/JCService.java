/*
 * Declares a JPush common service under the app's package, adding no behaviour to the library base
 * class.
 */
package com.dorvevex.xjy.jiguang;

import cn.jpush.android.service.JCommonService;

public class JCService extends JCommonService {


}
