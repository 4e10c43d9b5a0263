package com.fentevik.lggcb.permissions

/**
 * permission becomes the dialog title and desc its body, so LOCATION2 shows the same title as
 * LOCATION.
 */
enum class Description(var permission: String, var desc: String) {
    STORAGE("存储权限", "用于在某些特定场景下访问相册进行上传、发送照片等功能"),
    LOCATION("位置权限", "为了获取您所属运力的接单位置等信息"),
    LOCATION2("位置权限", "向您展示周边运力信息");
}
