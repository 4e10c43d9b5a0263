package com.fentevik.lggcb.frgwaybill.bean;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Marker subclass of LocalMedia that adds no fields or behaviour.
 */
public class AddPhotoItem extends LocalMedia {
}
