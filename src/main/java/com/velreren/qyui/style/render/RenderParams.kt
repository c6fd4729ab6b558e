/*
 * Bundles a style set, render policy, width and height for renderers.
 */
package com.velreren.qyui.style.render

import com.velreren.qyui.style.StyleSet

class RenderParams(var styleSet: StyleSet, var renderPolicy: RenderPolicy, var width: Int, var height: Int)
