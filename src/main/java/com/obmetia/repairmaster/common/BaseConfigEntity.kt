/*
 * Client settings: telephone is required, while servant_agreement defaults to an empty string.
 */
package com.obmetia.repairmaster.common

data class BaseConfigEntity(var telephone: String) {
    var servant_agreement: String = ""//工程师申请协议
}
