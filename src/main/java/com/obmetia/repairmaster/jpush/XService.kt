package com.obmetia.repairmaster.jpush

import cn.jpush.android.service.JCommonService

/**
 * Adds no behaviour; everything is inherited from JCommonService.
 */
class XService() : JCommonService() {}
