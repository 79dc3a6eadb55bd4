package com.obmetia.repairmaster.common

class LoginInfoEntity {
    var account = ""
    var password = ""

    override fun toString(): String {
        // Produces text like {account='a', password='p'}, with the password included as typed.
        return "{" + "account='" + this.account + '\''.toString() + ", password='" + this.password + '\''.toString() + '}'.toString()
    }
}
