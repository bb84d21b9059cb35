package com.baijiayun.liveuibase.widgets.toolbar

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BaseUIConstant

/**
 * The value a drawing request carries: selection source, PPT edit mode and an optional shape type.
 * Equality compares all three.
 */
data class ShapeChangeData(
    val selectSrc: BaseUIConstant.SelectSrc,
    val pptEditMode: LPConstants.PPTEditMode,
    val shapeType: LPConstants.ShapeType?
)
