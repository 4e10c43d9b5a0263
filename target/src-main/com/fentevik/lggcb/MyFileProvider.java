package com.fentevik.lggcb;

import androidx.core.content.FileProvider;

/**
 * 自定义provider
 */
public class MyFileProvider extends FileProvider {
}
