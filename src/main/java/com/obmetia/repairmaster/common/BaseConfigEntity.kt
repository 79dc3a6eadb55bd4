package com.obmetia.repairmaster.common

data class BaseConfigEntity(var telephone: String) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var servant_agreement: String = ""//工程师申请协议
}
