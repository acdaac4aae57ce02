/*
 * Mutable holder whose three lateinit fields must be assigned before any read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.daltarel.common.entity

class CollectDataBean {
    lateinit var content: ContentBean
    lateinit var hotClasss: SolutionHotClassBean
    lateinit var collects: List<CollectMsg>

}
