package com.jalbetro.android.msjsbridge.fs

import android.content.Context
import java.io.File
import java.io.FileInputStream

/**
 * Tells a file's type from its first bytes, for files whose name has no extension.
 */
class FileTypeUtils private constructor() {

    companion object {
        private const val HEADER_SIZE = 16

        @Volatile
        private var instance: FileTypeUtils? = null

        /**
         * The shared instance; reading a file's header needs nothing from [context].
         */
        @JvmStatic
        fun getInstance(context: Context): FileTypeUtils =
            instance ?: synchronized(this) {
                instance ?: FileTypeUtils().also { instance = it }
            }
    }

    /**
     * The usual extension for the file's content, without the dot (e.g. "jpg", "png", "pdf",
     * "mp4"), or null when the file cannot be read or its header is not one known here.
     */
    fun getFileType(file: File): String? {
        val header = ByteArray(HEADER_SIZE)
        val length = try {
            FileInputStream(file).use { input -> readFully(input, header) }
        } catch (e: Exception) {
            return null
        }
        return typeOf(header, length)
    }

    private fun readFully(input: FileInputStream, buffer: ByteArray): Int {
        var total = 0
        while (total < buffer.size) {
            val read = input.read(buffer, total, buffer.size - total)
            if (read < 0) break
            total += read
        }
        return total
    }

    private fun typeOf(h: ByteArray, length: Int): String? {
        fun starts(offset: Int, vararg bytes: Int): Boolean {
            if (offset + bytes.size > length) return false
            return bytes.indices.all { (h[offset + it].toInt() and 0xff) == bytes[it] }
        }
        fun text(offset: Int, s: String): Boolean = starts(offset, *s.map { it.code }.toIntArray())

        return when {
            starts(0, 0xFF, 0xD8, 0xFF) -> "jpg"
            starts(0, 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A) -> "png"
            text(0, "GIF8") -> "gif"
            text(0, "RIFF") && text(8, "WEBP") -> "webp"
            text(0, "RIFF") && text(8, "WAVE") -> "wav"
            text(0, "RIFF") && text(8, "AVI ") -> "avi"
            text(4, "ftypheic") || text(4, "ftypheix") || text(4, "ftypmif1") -> "heic"
            text(4, "ftypqt") -> "mov"
            text(4, "ftypM4A") -> "m4a"
            text(4, "ftyp3g") -> "3gp"
            text(4, "ftyp") -> "mp4"
            text(0, "%PDF") -> "pdf"
            starts(0, 0x50, 0x4B, 0x03, 0x04) -> "zip"
            text(0, "Rar!") -> "rar"
            starts(0, 0x37, 0x7A, 0xBC, 0xAF, 0x27, 0x1C) -> "7z"
            starts(0, 0x1F, 0x8B) -> "gz"
            text(0, "#!AMR") -> "amr"
            text(0, "ID3") || starts(0, 0xFF, 0xFB) || starts(0, 0xFF, 0xF3) || starts(0, 0xFF, 0xF2) -> "mp3"
            starts(0, 0x49, 0x49, 0x2A, 0x00) || starts(0, 0x4D, 0x4D, 0x00, 0x2A) -> "tif"
            text(0, "BM") -> "bmp"
            else -> null
        }
    }
}
