/*
 * Type-only subclass of YundanPhotoItem that NormalSelPicAdapter detects with instanceof and draws
 * as the add-photo entry.
 */
package com.fentevik.lggcb.frgwaybill.bean;

public class AddYundanPhotoItem extends YundanPhotoItem {
}
