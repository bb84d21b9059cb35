package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA animation player's image view, which no registry here serves: a plain
 * ImageView that the layout inflates.
 */
public class SVGAImageView extends ImageView {
    /**
     * The library's view reads its SVGA layout attributes and can play an animation; this one
     * ignores them and only draws as an ImageView.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
