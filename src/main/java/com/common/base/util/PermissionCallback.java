package com.common.base.util;

import java.io.IOException;

/**
 * 权限申请结果回调（AppUtils.requestPermission）
 */
public interface PermissionCallback {
    /**
     * 已同意
     */
    void allow() throws IOException;

    /**
     * 被拒绝，下次还可以再申请
     */
    void refuse();

    /**
     * 被拒绝且勾选了不再提示，只能去设置里打开
     */
    void noTips();
}
