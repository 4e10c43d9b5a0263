package com.jalbetro.android.msjsbridge.fs

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

private fun toHexString(bs: ByteArray): String {
    val sb = StringBuilder(bs.size * 2)
    for (b in bs) {
        sb.append(HEX_DIGITS.get(b.toInt() shr 4 and 0x0f))
        sb.append(HEX_DIGITS.get(b.toInt() and 0x0f))
    }

    return sb.toString()
}

fun getFileMD5(file: File): String {
    try {
        FileInputStream(file).use { ins ->
            val md5 = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(8192)
            var len: Int
            while (ins.read(buffer).also { len = it } > 0) {
                md5.update(buffer, 0, len)
            }
            return toHexString(md5.digest())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}

fun String.toMd5String() : String{
    try{
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        val result = digest.digest(this.toByteArray())
        val sb = StringBuffer()
        result.forEach {
            var s = Integer.toHexString(it.toInt() and 0xFF)
            if (s.length < 2) {
                s = "0${s}"
            }
            sb.append(s)
        }
        return sb.toString()
    }catch (e : Exception){
        return this
    }
}
