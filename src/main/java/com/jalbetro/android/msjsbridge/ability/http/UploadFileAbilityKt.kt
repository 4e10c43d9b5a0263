/*
 * Picks the fragment when it is present and the activity otherwise, as lifecycle owner and
 * view-model store owner.
 */
@file:JvmName("UploadFileAbilityKt")

package com.jalbetro.android.msjsbridge.ability.http

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.zenvovex.msutils.common.Fora

fun Fora.getLifecycleOwner(): LifecycleOwner? = fragment
    ?: activity

fun Fora.getViewModelStoreOwner(): ViewModelStoreOwner? = fragment
    ?: activity
