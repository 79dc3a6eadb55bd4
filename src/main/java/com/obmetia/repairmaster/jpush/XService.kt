/*
 * Declares an empty JCommonService subclass, so the SDK's service runs unchanged.
 */
package com.obmetia.repairmaster.jpush

import cn.jpush.android.service.JCommonService

class XService() : JCommonService() {}
