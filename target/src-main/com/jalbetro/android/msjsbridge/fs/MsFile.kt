package com.jalbetro.android.msjsbridge.fs

import java.io.File

class MsFile private constructor(val file : File) {
}
