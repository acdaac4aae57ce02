/*
 * Holds TemplateBean items grouped as a list of lists, plus a list of title strings.
 */
package com.daltarel.common.newNetWork.bean

data class ScenceNewsMoreBean(
    val templateList: List<List<TemplateBean>>,
    val titleList: List<String>
)
