/*
 * One MMKV instance with ID "h5storage" is opened lazily, on the first getH5StorageMMKV call, and
 * then reused.
 */
@file:JvmName("StorageAbilityGroupKt")

package com.jalbetro.android.msjsbridge.ability

import com.tencent.mmkv.MMKV

private val h5StorageMMKVLazy = lazy { MMKV.mmkvWithID("h5storage") }
fun getH5StorageMMKV(): MMKV = h5StorageMMKVLazy.value
