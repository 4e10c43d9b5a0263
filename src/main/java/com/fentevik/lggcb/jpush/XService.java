/*
 * Subclasses JPush's JCommonService without adding or overriding any behavior.
 */
package com.fentevik.lggcb.jpush;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
