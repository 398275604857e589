// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): how a header
// moves; Translate moves it with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
