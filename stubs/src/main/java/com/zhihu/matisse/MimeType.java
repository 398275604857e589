// Stand-in for Matisse (com.zhihu.matisse, the device gallery picker): the image types offered.
package com.zhihu.matisse;

public enum MimeType {
    JPEG, PNG, BMP, WEBP
}
