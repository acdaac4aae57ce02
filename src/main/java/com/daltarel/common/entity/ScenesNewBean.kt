/*
 * Bundles NewAlbum entries, one InfoX value and a list of SceneBean scenes.
 */
package com.daltarel.common.entity

data class ScenesNewBean(
    val NewAlbum: List<NewAlbum>,
    val info: InfoX,
    val scene: List<SceneBean>
) {
}
