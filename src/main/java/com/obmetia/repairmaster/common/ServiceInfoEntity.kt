/*
 * Holds display names for a service's top category, category and service.
 */
package com.obmetia.repairmaster.common

data class ServiceInfoEntity(
    var top_category_name: String,//服务类目
    var category_name: String,//服务品类
    var service_name: String,//服务名称
)
