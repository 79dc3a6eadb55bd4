package com.obmetia.repairmaster.common

import org.json.JSONObject

class LoginInfoEntity {
    var account = ""
    var password = ""

    override fun toString(): String {
        // Produces JSON like {"account":"a","password":"p"}, with the password included as typed.
        return JSONObject().put("account", this.account).put("password", this.password).toString()
    }
}
