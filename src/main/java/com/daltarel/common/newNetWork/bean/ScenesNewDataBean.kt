/*
 * Groups an Info record with read-only lists of scene albums and scene recommendations.
 */
package com.daltarel.common.newNetWork.bean

data class ScenesNewDataBean(
    val info: Info,
    val sceneAlbumList: List<SceneAlbum>,
    val sceneRecList: List<SceneRec>
)
