package com.daltarel.bean

import com.daltarel.common.entity.UpdateBean

/**
 * 应用更新信息（与UpdateBean相同）
 */
typealias UpdateBeanTest = UpdateBean
