// Stand-in for Matisse (com.zhihu.matisse): how thumbnails are loaded; the stand-in's picker lists
// file paths and loads none.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
