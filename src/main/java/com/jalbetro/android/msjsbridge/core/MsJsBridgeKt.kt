/*
 * installBridge builds an AbilityBridge for a delegate with eight ability groups, exposes it to
 * JavaScript as "_ms_android" and records it in MsJsBridge.installedMap. unInstallBridge reverses
 * these steps in the opposite direction.
 */
@file:JvmName("MsJsBridgeKt")

package com.jalbetro.android.msjsbridge.core

import com.jalbetro.android.msjsbridge.NaviAbilityGroup
import com.jalbetro.android.msjsbridge.ability.AppAbilityGroup
import com.jalbetro.android.msjsbridge.ability.DeviceAbilityGroup
import com.jalbetro.android.msjsbridge.ability.FileAbilityGroup
import com.jalbetro.android.msjsbridge.ability.PermissionAbilityGroup
import com.jalbetro.android.msjsbridge.ability.StorageAbilityGroup
import com.jalbetro.android.msjsbridge.ability.ToolsAbilityGroup
import com.jalbetro.android.msjsbridge.ability.http.HttpAbilityGroup

/**
 * If the delegate already has a bridge, that bridge is returned and the new webViewEnv is ignored.
 */
fun IWebViewDelegate.installBridge(webViewEnv: WebViewEnv): AbilityManager {
    val oldAbilityManager = MsJsBridge.installedMap[this]
    if (oldAbilityManager != null) {
        return oldAbilityManager
    }
    val abilityManager = AbilityBridge(webViewEnv, this).apply {
        // 工具箱
        registerAbilityGroup(ToolsAbilityGroup(), true)
        // 设备能力
        registerAbilityGroup(DeviceAbilityGroup(), true)
        // 存储能力
        registerAbilityGroup(StorageAbilityGroup(), true)
        // 权限能力
        registerAbilityGroup(PermissionAbilityGroup(), true)
        // Http
        registerAbilityGroup(HttpAbilityGroup(), true)
        // 应用相关
        registerAbilityGroup(AppAbilityGroup(), true)
        // 路由
        registerAbilityGroup(NaviAbilityGroup(), true)
        // ms_file 能力
        registerAbilityGroup(FileAbilityGroup(), true)
    }
    // unInstallBridge removes by this same name, so both must stay equal.
    addJavaScriptDelegate(abilityManager, "_ms_android")
    MsJsBridge.installedMap[this] = abilityManager
    return abilityManager
}

fun IWebViewDelegate.unInstallBridge() {
    removeJavaScriptDelegate("_ms_android")
    // For a delegate that was never installed, remove gives null and clear is skipped, but the
    // JavaScript removal above still runs.
    val abilityManager = MsJsBridge.installedMap.remove(this)
    abilityManager?.clear()
}
