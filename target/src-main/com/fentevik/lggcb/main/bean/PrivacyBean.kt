package com.fentevik.lggcb.main.bean

import java.io.Serializable

/**
 * Serializable, so an instance can be put into an Intent or Bundle extra.
 */
class PrivacyBean(var title: String, var content: String) : Serializable
