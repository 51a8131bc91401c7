// Stand-in for the Matisse picker (stubs/, see README): not the vendor's code.
package com.zhihu.matisse.engine.impl;

/** Stand-in for Matisse's Glide thumbnail engine: Android's own picker draws its own thumbnails, so it has nothing to do. */
public class GlideEngine {
}
