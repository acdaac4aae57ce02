package com.daltarel.bean

import com.daltarel.common.newNetWork.bean.ViVo

/**
 * vivo投放数据上报的返回（与ViVo相同）
 */
typealias ViVoBean = ViVo
